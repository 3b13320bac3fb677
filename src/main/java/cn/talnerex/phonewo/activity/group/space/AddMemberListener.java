/*
 * When a member-side action completes, records a usage event, sets result code 4 on the member
 * operation screen and rebuilds its views.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;

class AddMemberListener implements VoidCallback {

    private final GroupMemberOperationAct activity;

    AddMemberListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "成员-添加成员次数");
        activity.setResult(4);
        activity.initViews();
    }
}
