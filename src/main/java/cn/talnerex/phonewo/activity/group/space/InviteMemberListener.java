/*
 * On completion of the owner's invite action, records an event, opens the invite screen with the
 * group's id and name, then rebuilds the owner operation views.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.group.GroupMemberInvitedAct;
import cn.talnerex.phonewo.base.VoidCallback;

class InviteMemberListener implements VoidCallback {

    private final GroupOwnerOperationAct activity;

    InviteMemberListener(GroupOwnerOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "圈主-添加成员次数");
        // The trailing flags, false then true, are passed unchanged to startInvite.
        GroupMemberInvitedAct.startInvite(activity, activity.groupInfo.getGroupId(), activity.groupInfo.getGroupName(), false, true);
        activity.initViews();
    }
}
