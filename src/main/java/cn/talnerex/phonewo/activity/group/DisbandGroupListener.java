/*
 * Positive-button handler for a confirmation dialog on CreateGroupAct. It records an analytics
 * event, shows a progress dialog, and sends a request through ServiceClient for the stored group
 * id.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class DisbandGroupListener implements DialogInterface.OnClickListener {
    
    final CreateGroupAct activity;
    /**
     * Group id fixed when the dialog is built and passed unchanged to the service call.
     */
    final int groupId;
    
    DisbandGroupListener(CreateGroupAct activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PNApplication.recordEvent("8", "圈主-解散圈子次数");
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jie_san_zhong);
        ServiceClient.getInstance().joinGroup(groupId);
    }
}
