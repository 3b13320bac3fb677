/*
 * On completion of the report action from the member screen, records an event, sets result code 1
 * and rebuilds the views.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;

class ReportGroupListener implements VoidCallback {

    private final GroupMemberOperationAct activity;

    ReportGroupListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "成员-举报圈子次数");
        activity.setResult(1);
        activity.initViews();
    }
}
