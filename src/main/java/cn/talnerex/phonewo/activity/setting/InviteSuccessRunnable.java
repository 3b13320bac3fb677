/*
 * UI-thread step for a successful invite. It clears the loading state, shows an OK prompt with
 * StringRes2.yao_qing_cheng_gong, calls postDelayedRetry, and then closes InviteThirdAccountAct.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class InviteSuccessRunnable implements Runnable {

    final InviteThirdAccountListener inviteThirdAccountListener;

    InviteSuccessRunnable(InviteThirdAccountListener inviteThirdAccountListener) {
        this.inviteThirdAccountListener = inviteThirdAccountListener;
    }

    @Override
    public void run() {
        inviteThirdAccountListener.activity.dismissLoadingState();
        inviteThirdAccountListener.activity.showLoadingDialogNow(PromptDialog.iconOk,
                StringRes2.yao_qing_cheng_gong);
        inviteThirdAccountListener.activity.postDelayedRetry();
        // finish() comes last, so the prompt and the delayed call are issued while the activity is
        // still running.
        inviteThirdAccountListener.activity.finish();
    }
}
