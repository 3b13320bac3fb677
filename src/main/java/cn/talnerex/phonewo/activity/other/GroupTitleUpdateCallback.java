/*
 * Loadable used by RemarkUpdateTask to copy the new display name into the title column of
 * TMessageItem rows.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class GroupTitleUpdateCallback implements Loadable {
    final RemarkUpdateTask task;

    GroupTitleUpdateCallback(RemarkUpdateTask remarkUpdateTask) {
        task = remarkUpdateTask;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter tableAdapter) {
        MessageItemAdapter itemAdapter = (MessageItemAdapter) tableAdapter;
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", task.newUser.getName());
        // position is matched against group_id. Because it is an int it needs no quoting, and if
        // no row has that group_id nothing changes.
        itemAdapter.update(contentValues,
                "group_id = " + task.position, null);
    }
}
