/*
 * Handles the owner's member-application action: records an event, opens the application list for
 * the current group, and submits a background refresh of the group config.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.group.GroupApplyListUI;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.ThreadManager;

class ApplyListListener implements VoidCallback {

    final GroupOwnerOperationAct activity;

    ApplyListListener(GroupOwnerOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "圈主-成员申请次数");
        GroupApplyListUI.start(activity.getActivityContext(), activity.groupInfo.getGroupId());
        ThreadManager.getInstance().submit(new RefreshGroupConfigRunnable(this));
        // Result code 2 is set before the views are rebuilt; the application screen has already
        // been started by this point.
        activity.setResult(2);
        activity.initViews();
    }
}
