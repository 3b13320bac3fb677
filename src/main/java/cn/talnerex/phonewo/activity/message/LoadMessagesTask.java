/*
 * Queries the message table for the activity's group and hands the cursor to the weakly held
 * handler through MessageCursorCallback.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Handler;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class LoadMessagesTask extends WeakRunnable<Handler> {
    final SingleMessageDetailBaseAct activity;
    LoadMessagesTask(SingleMessageDetailBaseAct act, Handler handler) {
        super(handler);
        activity = act;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto(
                "TPNMessage",
                new MessageCursorCallback(this));
    }
}
