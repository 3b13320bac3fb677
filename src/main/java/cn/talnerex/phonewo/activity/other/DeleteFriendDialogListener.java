/*
 * Dialog button handler on the user detail screen that ignores which button was pressed. It starts
 * a ServiceClient fetchUserDetail request for the shown userId, then shows a progress loading
 * dialog.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class DeleteFriendDialogListener implements DialogInterface.OnClickListener {
    final MyUserDeatilAct activity;

    DeleteFriendDialogListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceClient.getInstance().fetchUserDetail(activity.userId);
        activity.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
    }
}
