/*
 * Runs against the message table while a chat's conversation entry is refreshed. It first purges
 * this user's messages in certain states, then finds the last group media message for the task's
 * extra and leaves it in the shared ResultHolder. SaveLastMessageItemCallback, queued next with
 * the same holder, reads that message to rebuild or remove the entry, so it relies on this
 * callback having run first.
 */
package cn.talnerex.phonewo.activity.message;

import android.database.Cursor;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.Logger;

class LoadLastMessageCallback implements Loadable {
    final InitMessageTask task;
    final ResultHolder resultHolder;

    LoadLastMessageCallback(InitMessageTask task, ResultHolder resultHolder) {
        this.task = task;
        this.resultHolder = resultHolder;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // Rows in state 7 for this user are always deleted.
        adapter.delete(
                "int_id = ? AND state = ?",
                new String[] { String.valueOf(task.activity.userId),
                        String.valueOf(7) });
        // Unless the user setting to keep traceless messages is on (it defaults to off), three
        // more groups of this user's rows go: state 3 of type 102, and read_state 1 of types 102
        // and 1001.
        if (!SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_SAVE_TRACELESS_MESSAGE", false)) {
            adapter.delete(
                    "int_id = ? AND state = ? AND short_message_type = ?",
                    new String[] {
                            String.valueOf(task.activity.userId),
                            String.valueOf(3),
                            String.valueOf(102) });

            adapter.delete(
                    "int_id = ? AND read_state = ? AND short_message_type = ?",
                    new String[] {
                            String.valueOf(task.activity.userId),
                            String.valueOf(1),
                            String.valueOf(102) });

            adapter.delete(
                    "int_id = ? AND read_state = ? AND short_message_type = ?",
                    new String[] {
                            String.valueOf(task.activity.userId),
                            String.valueOf(1),
                            String.valueOf(1001) });
        }

        MessageDao messageDao = (MessageDao)adapter;
        // The group media query is keyed by task.extra, not by userId.
        Cursor cursor = messageDao.queryGroupMediaMessages(task.extra);
        if (cursor != null) {
            PNMessage msg = null;
            try {
                // The cursor's last row is taken as the latest message; an empty cursor leaves msg
                // null.
                if (cursor.moveToLast()) {
                    msg = MessageDao.fromCursor(cursor);
                    Logger.log("SingleMessageDetailBaseAct", "LastMsg = ", msg.toString());
                }
            } finally {
                cursor.close();
            }
            // An empty cursor stores null here, which the item callback treats as no message left.
            resultHolder.message = msg;
        }
    }
}
