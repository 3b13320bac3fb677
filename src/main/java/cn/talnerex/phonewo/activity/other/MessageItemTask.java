/*
 * Reports the total unread count of all conversations to a handler. run asks ServiceClient to load
 * the TMessageItem table into this task, and the table then arrives through load(adapter), which
 * reads the total and posts it. The handler is held weakly through WeakRunnable.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

/**
 * Counts the unread messages of every conversation and sends the sum to the handler as message 1
 * with the count in arg1.
 */
class MessageItemTask extends WeakRunnable<Handler> implements Loadable {
    final TabHostAct activity;

    MessageItemTask(TabHostAct activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    public void run() {
        // load(adapter) casts what comes back to MessageItemAdapter, so this table name and that
        // cast must stay paired.
        ServiceClient.getInstance().loadTableInto("TMessageItem", this);
    }

    public void load(DatabaseTableAdapter adapter) {
        // get() returns null once the handler has been collected, and then the count is dropped
        // without being sent.
        Handler handler = get();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = ((MessageItemAdapter) adapter).getTotalUnreadCount();
            handler.sendMessage(msg);
        }
    }

    /**
     * Only the adapter form of load does any work here.
     */
    public void load() {
    }
}
