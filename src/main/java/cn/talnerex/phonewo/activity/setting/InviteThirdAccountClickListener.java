/*
 * A click listener that passes every click to initViews on the stored InviteThirdAccountAct, so
 * that activity's setup code runs again on each tap.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

class InviteThirdAccountClickListener implements View.OnClickListener {
    final InviteThirdAccountAct inviteThirdAct;

    InviteThirdAccountClickListener(InviteThirdAccountAct inviteThirdAct) {
        this.inviteThirdAct = inviteThirdAct;
    }

    @Override
    public void onClick(View v) {
        inviteThirdAct.initViews();
    }
}
