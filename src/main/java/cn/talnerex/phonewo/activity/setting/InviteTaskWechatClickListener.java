/*
 * A click listener on the invite task screen that starts WXEntryActivity with the task activity as
 * context and false as its flag, whichever view was clicked.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.wxapi.WXEntryActivity;

class InviteTaskWechatClickListener implements View.OnClickListener {
    final InviteTaskAct inviteTaskAct;

    InviteTaskWechatClickListener(InviteTaskAct inviteTaskAct) {
        this.inviteTaskAct = inviteTaskAct;
    }

    @Override
    public void onClick(View v) {
        WXEntryActivity.start(inviteTaskAct, false);
    }
}
