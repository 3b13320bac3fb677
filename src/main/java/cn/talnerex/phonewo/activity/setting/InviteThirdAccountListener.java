/*
 * FlagCallback for the invite request that moves the outcome onto the UI thread. True posts
 * InviteSuccessRunnable and false posts InviteFailRunnable, both acting on the same
 * InviteThirdAccountAct.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.FlagCallback;

class InviteThirdAccountListener implements FlagCallback {

    final InviteThirdAccountAct activity;

    InviteThirdAccountListener(InviteThirdAccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagChanged(boolean flag) {
        if(flag) {
            activity.runOnUiThread(new InviteSuccessRunnable(this));
        }else {
            activity.runOnUiThread(new InviteFailRunnable(this));
        }
    }
}
