/*
 * UI-thread step for a failed invite. It clears the loading state, shows a failure prompt with
 * StringRes2.yao_qing_shi_bai, and calls postDelayedRetry on the InviteThirdAccountAct reached
 * through the listener.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class InviteFailRunnable implements Runnable {

    final InviteThirdAccountListener inviteThirdAccountListener;

    InviteFailRunnable(InviteThirdAccountListener inviteThirdAccountListener) {
        this.inviteThirdAccountListener = inviteThirdAccountListener;
    }

    @Override
    public void run() {
        // The loading state is dismissed first, so the failure prompt takes its place.
        inviteThirdAccountListener.activity.dismissLoadingState();
        inviteThirdAccountListener.activity.showLoadingDialogNow(PromptDialog.iconFailed,
                StringRes2.yao_qing_shi_bai);
        inviteThirdAccountListener.activity.postDelayedRetry();
    }
}
