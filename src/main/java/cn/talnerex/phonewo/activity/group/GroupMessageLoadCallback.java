/*
 * Loader callback on the group-message table: marks the task's group read, queries its messages,
 * and hands the cursor to the screen's handler as message 101 with arg1 taken from
 * reloadAfterLoad.
 */
package cn.talnerex.phonewo.activity.group;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageLoadCallback implements Loadable {

    final GroupMessageLoadTask task;

    GroupMessageLoadCallback(GroupMessageLoadTask task) {
        this.task = task;
    }

    @Override
    public void load() {
        //do nothing
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao messageDao = (GroupMessageDao) databaseTableAdapter;
        messageDao.markGroupRead(String.valueOf(task.groupId));
        Cursor cursor = messageDao.queryByGroupId(String.valueOf(task.groupId));
        // With a handler the cursor is stored on the screen and sent on, so they own it; without
        // one nobody receives it, so it is closed here.
        Handler handler = task.get();
        if (handler != null) {
            task.activity.cursor = cursor;
            Message message = Message.obtain();
            message.what = 101;
            message.arg1 = task.reloadAfterLoad ? 1 : 0;
            message.obj = cursor;
            handler.sendMessage(message);
        } else if (cursor != null) {
            cursor.close();
        }
    }
}
