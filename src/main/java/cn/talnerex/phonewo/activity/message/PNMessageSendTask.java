/*
 * Runs PNMessageSaveCallback against the TPNMessage table on the thread that runs it; the handler
 * is held weakly and gets the outcome as message 2.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Handler;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class PNMessageSendTask extends WeakRunnable<Handler> {

    final SingleMessageDetailAct activity;
    /**
     * Peer id written into the stored message's intId and group id.
     */
    final int intId;

    PNMessageSendTask(SingleMessageDetailAct act, Handler handler, int intId) {
        super(handler);
        activity = act;
        this.intId = intId;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessage", new PNMessageSaveCallback(this));
    }
}
