/*
 * Owner-side member list action: records an event, opens GroupMemberAct for the current group with
 * the flag true, then rebuilds the views. ViewMemberListener does the same with false.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.group.GroupMemberAct;
import cn.talnerex.phonewo.base.VoidCallback;

class MemberListListener implements VoidCallback {

    private final GroupOwnerOperationAct activity;

    MemberListListener(GroupOwnerOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "圈主-查看成员次数");
        GroupMemberAct.start(activity, activity.groupInfo, true);
        activity.initViews();
    }
}
