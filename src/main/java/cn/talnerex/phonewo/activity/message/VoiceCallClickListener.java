/*
 * On click, opens VoiceChatAct with the value 1 and the chat partner's userId.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

class VoiceCallClickListener implements View.OnClickListener {

    private final SingleMessageDetailAct activity;

    VoiceCallClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        VoiceChatAct.start(activity, 1, activity.userId);
    }
}
