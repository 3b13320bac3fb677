package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.base.VoidCallback;

class ReloadMemberListener implements VoidCallback {

    private final GroupMemberOperationAct activity;

    ReloadMemberListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Asks before leaving; the confirm button sends the leave request. No event is recorded.
        activity.showQuitDialog(activity.groupInfo.getGroupId());
    }
}
