/*
 * Loadable used by RemarkUpdateTask to copy the new name into the title column of TPNMessage rows.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class TitleUpdateCallback implements Loadable {
    final RemarkUpdateTask task;

    TitleUpdateCallback(RemarkUpdateTask remarkUpdateTask) {
        task = remarkUpdateTask;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter tableAdapter) {
        MessageDao messageDao = (MessageDao) tableAdapter;
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", task.newUser.getName());
        // Rows are matched on int_id equal to the task's position, the same id used for the avatar
        // cleanup; if no row matches, nothing changes.
        messageDao.update(contentValues,
                "int_id = " + task.position, null);
    }
}
