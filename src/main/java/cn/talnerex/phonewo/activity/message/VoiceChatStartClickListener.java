/*
 * Finishes the voice call with true when clicked, unlike the end-call button, which passes false.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

class VoiceChatStartClickListener implements View.OnClickListener {

    final VoiceChatAct activity;

    VoiceChatStartClickListener(VoiceChatAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finishCall(true);
    }
}
