/*
 * Background job that empties the TPNMessage and TMessageItem tables, posts the success prompt to
 * MessageSetAct's UI thread, and dispatches message 2045 with MessageAct.class under KEY_CLASS. It
 * holds the activity weakly through WeakRunnable.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

class ClearMessageTask extends WeakRunnable<MessageSetAct> {

    final ClearMessageDialogListener listener;

    ClearMessageTask(ClearMessageDialogListener listener, MessageSetAct target) {
        super(target);
        this.listener = listener;
    }

    @Override
    public void run() {
        MessageSetAct act = get();
        // get() yields null when the weakly held activity is gone, and then the task does nothing
        // at all.
        if(act != null) {
            ServiceClient.getInstance().loadTableInto("TPNMessage", new ClearTpnMessageCallback(this));
            ServiceClient.getInstance().loadTableInto("TMessageItem", new ClearTMessageItemCallback(this));
            act.runOnUiThread(new ClearMessageFinishRunnable(this, act));

            // The bundle names MessageAct as the class that message 2045 concerns.
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_CLASS", MessageAct.class);
            MessageDispatcher.getInstance().dispatch(2045, bundle);
        }
    }
}
