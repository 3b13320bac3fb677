/*
 * Confirm handler for joining a searched group: calls ServiceClient.setGroupRemark with the stored
 * position and an empty remark, records analytics event 6 with its label, then shows a sending
 * progress dialog.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class GroupSearchJoinDialogListener implements DialogInterface.OnClickListener {

    /**
     * Passed as the first argument to setGroupRemark.
     */
    final int position;

    final GroupSearchAct activity;

    GroupSearchJoinDialogListener(GroupSearchAct activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceClient.getInstance().setGroupRemark(position, "");
        PNApplication.recordEvent("6", "申请加入语聊圈次数");
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.fa_song_zhong);
    }
}
