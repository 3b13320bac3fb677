/*
 * On click, opens a voice chat with the shown user and closes the call-detail screen so it does
 * not stay on the back stack.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.message.VoiceChatAct;

class ChatClickListener implements View.OnClickListener {

    final VoiceCallDetailAct act;

    ChatClickListener(VoiceCallDetailAct act){
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        VoiceChatAct.start(act, 1, act.userId);
        act.finish();
    }
}
