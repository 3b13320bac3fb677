/*
 * Member-side view-members action: records an event, opens GroupMemberAct for the current group
 * with the flag false, then rebuilds the member operation views.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.group.GroupMemberAct;
import cn.talnerex.phonewo.base.VoidCallback;

class ViewMemberListener implements VoidCallback {

    private final GroupMemberOperationAct activity;

    ViewMemberListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "成员-查看成员次数");
        GroupMemberAct.start(activity, activity.groupInfo, false);
        activity.initViews();
    }
}
