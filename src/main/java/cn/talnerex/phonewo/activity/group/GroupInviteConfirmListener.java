/*
 * Confirm handler on the invite screen: shows the loading dialog, builds a GroupInfo for the
 * invited group with the current user as creator, opens the group space with it, then closes the
 * invite screen.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.LoginUserManager;

class GroupInviteConfirmListener implements DialogInterface.OnClickListener {

    final GroupMemberInvitedAct activity;

    GroupInviteConfirmListener(GroupMemberInvitedAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.buildLoadingDialog(activity.groupId, activity.inviteCount);
        GroupInfo info = new GroupInfo();
        info.setGroupId(activity.groupId);
        info.setGroupName(activity.groupName);
        info.setGroupMemeberCount(activity.inviteCount);
        info.setGroupCreatorId(LoginUserManager.getInstance().getCurrentUser().getUserId());
        // Join date is the click time in epoch milliseconds.
        info.setJoinDate(System.currentTimeMillis());
        GroupSpaceAct.start(activity, info);
        // Finishing after the start leaves the group space on top and removes the invite screen
        // from the back stack.
        activity.finish();
    }
}
