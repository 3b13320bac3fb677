/*
 * Confirm handler for removing members: collects the user ids of the selected members, shows a
 * progress dialog, and sends the group id with those ids through ServiceClient.setGroupMembers.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.ServiceClient;

class GroupMemberRemoveDialogListener implements DialogInterface.OnClickListener {

    final GroupMemberAct activity;

    GroupMemberRemoveDialogListener(GroupMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The array size and the loop bound both come from the selected list, which is reread on
        // each pass; with three selected members the ids fill indexes 0 to 2.
        int[] members = new int[activity.adapter.getSelectedMembers().size()];
        for (int j = 0; j < activity.adapter.getSelectedMembers().size(); j++) {
            members[j] = ((GroupMember) activity.adapter.getSelectedMembers().get(j)).getUserId();
        }
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.yi_chu_zhong);
        ServiceClient.getInstance().setGroupMembers(activity.groupInfo.getGroupId(), members);
    }
}
