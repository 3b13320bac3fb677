/*
 * Dialog button handler that asks ServiceClient for the user's detail through fetchUserDetail. It
 * then shows a progress prompt with StringRes2.shan_chu_zhong without calling setCancelable on it.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.StringRes2;

/**
 * Action: delete friend click
 */
class DeleteFriendClickListener implements DialogInterface.OnClickListener {

    final UserDetailAct act;

    DeleteFriendClickListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceClient.getInstance().fetchUserDetail(act.userId);
        act.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
    }
}
