/*
 * Sign-in button on MineAct. It records event "12", shows a progress prompt with
 * StringRes2.qian_dao_zhong, and calls ServiceClient.cancelTask with id 1000100.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.ServiceClient;

class SignInClick extends ExtendOnClickListener {

    final MineAct activity;

    SignInClick(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean isConnected, boolean isLogin, boolean isBusy, View v) {
        // All three conditions must hold; a busy, offline or logged-out tap is ignored with no
        // prompt.
        if(!isBusy && isConnected && isLogin) {
            PNApplication.recordEvent("12", "签到次数");
            activity.getBaseAct().showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.qian_dao_zhong);
            ServiceClient.getInstance().cancelTask(1000100);
        }
    }
}
