/*
 * Ends the voice call when clicked: it first asks the service to request notices, then finishes
 * the call with false.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class EndCallClickListener implements View.OnClickListener {

    final VoiceChatAct activity;

    EndCallClickListener(VoiceChatAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        ServiceClient.getInstance().requestNotices();
        activity.finishCall(false);
    }
}
