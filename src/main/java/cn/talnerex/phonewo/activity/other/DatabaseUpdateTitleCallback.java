/*
 * Loadable that SaveUserDetailTask passes to loadTableInto for the TPNMessage table. Once the
 * adapter is supplied, it sets the title column to the detail's new name on rows whose int_id
 * equals the task's id.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class DatabaseUpdateTitleCallback implements Loadable {

    final SaveUserDetailTask task;

    DatabaseUpdateTitleCallback(SaveUserDetailTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        final MessageDao dao = (MessageDao) adapter;
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", task.detail.getName());
        // The int id is concatenated into the where clause, so no selection arguments are passed.
        dao.update(contentValues, "int_id = " + task.id, null);
    }

    @Override
    public void load() {

    }
}
