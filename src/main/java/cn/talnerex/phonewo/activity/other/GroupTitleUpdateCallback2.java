/*
 * Companion of DatabaseUpdateTitleCallback for the TMessageItem table. It sets the title column to
 * the detail's new name on rows whose group_id equals the task's id.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class GroupTitleUpdateCallback2 implements Loadable {

    final SaveUserDetailTask task;

    GroupTitleUpdateCallback2(SaveUserDetailTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The cast throws ClassCastException unless the supplied adapter is a MessageItemAdapter.
        MessageItemAdapter dao = (MessageItemAdapter) adapter;
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", task.detail.getName());
        dao.update(contentValues, "group_id = " + task.id, null);
    }

    @Override
    public void load() {

    }
}
