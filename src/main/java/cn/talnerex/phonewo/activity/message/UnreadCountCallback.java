/*
 * Callback for TNewFriend that looks up the task's userId and sends exactly one message to the
 * task's handler. When the handler is gone, it skips both the lookup and the send.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

/**
 * Reports the user's friend-request state to the handler as what = 1.
 */
class UnreadCountCallback implements Loadable
{
    final UnreadCountTask task;

    UnreadCountCallback(UnreadCountTask task)
    {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        // task.get() yields the weakly held handler. A null result means it is no longer
        // reachable, so nothing is sent.
        Handler handler = task.get();
        if (handler != null)
        {
            NewFriendAdapter newFriendAdapter = (NewFriendAdapter)adapter;
            FriendRequest rq = newFriendAdapter.findByUserId(task.userId);
            // arg1 carries the request state, or -1 when the user has no friend-request row.
            if (rq != null)
            {
                // Both branches use what = 1, so receivers tell "request found" from "no row" by
                // arg1 alone. Message.obtain takes a message from the shared pool.
                Message msg = Message.obtain();
                msg.arg1 = rq.getState();
                msg.what = 1;
                handler.sendMessage(msg);
            }
            else
            {
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void load() {}
}
