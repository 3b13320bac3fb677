/*
 * Dialog button handler that closes the confirm dialog and shows an uncancelable progress prompt.
 * It arms a 30-second timeout and then starts the clear-relation request.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.StringRes2;

/**
 * Action: clear relation click
 */
class ClearRelationClickListener implements DialogInterface.OnClickListener {

    final UserDetailAct act;

    ClearRelationClickListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PromptDialog prompt = act.getBaseAct().showLoadingDialog(
                PromptDialog.iconProgress, StringRes2.qing_chu_guan_xi_zhong);
        prompt.setCancelable(false);
        // The timeout task checks whether this same prompt is still showing, so the request must
        // close the prompt within 30000 ms or the failure message appears.
        act.getHandler().postDelayed(new ClearRelationTimeoutTask(this, prompt), 30000);

        // Friends state 0 asks for the user detail again; any other state goes through
        // deleteFriend.
        if (act.userConfig.getFriendsState() == 0) {
            ServiceClient.getInstance().fetchUserDetail(act.userId);
        } else {
            act.deleteFriend();
        }
    }
}
