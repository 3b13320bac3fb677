/*
 * Confirm handler of the quit dialog on the member operation screen: records an event, shows a
 * progress dialog, and sends the leave request for memberId to the service.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class RemoveMemberDialogListener implements DialogInterface.OnClickListener {

    private final GroupMemberOperationAct activity;
    private final int memberId;

    RemoveMemberDialogListener(GroupMemberOperationAct activity, int memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PNApplication.recordEvent("8", "成员-退出圈子次数");
        // The loading dialog stays up after this method returns, because nothing here dismisses
        // it.
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.tui_chu_zhong);
        ServiceClient.getInstance().leaveGroup(memberId);
    }
}
