package cn.talnerex.phonewo.activity.message;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

/**
 * Queries messages by the activity's group id and posts the open cursor to the weakly held handler
 * as message -2.
 */
class MessageCursorCallback implements Loadable {
    final LoadMessagesTask loadTask;
    MessageCursorCallback(LoadMessagesTask task) {
        loadTask = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        Handler handler = loadTask.get();
        // If the handler was collected, no query runs.
        if (handler == null) return;
        MessageDao messageDao = (MessageDao) adapter;
        Cursor cursor = messageDao.queryByGroupId(loadTask.activity.groupId);
        Message message = Message.obtain();
        message.what = -2;
        // The cursor is not closed here, so whatever handles -2 must close it.
        message.obj = cursor;
        handler.sendMessage(message);
    }
}
