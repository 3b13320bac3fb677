package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.base.VoidCallback;

class ReloadMemberListener implements VoidCallback {

    private final GroupMemberOperationAct activity;

    ReloadMemberListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Passes the group id, not a member id, to quitGroup. No event is recorded.
        activity.quitGroup(activity.groupInfo.getGroupId());
    }
}
