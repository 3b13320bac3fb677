/*
 * On completion, records an owner settings event, opens the group editor with the current group
 * info, then rebuilds the owner operation views.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.group.CreateGroupAct;
import cn.talnerex.phonewo.base.VoidCallback;

class CreateGroupSettingListener implements VoidCallback {

    private final GroupOwnerOperationAct activity;

    CreateGroupSettingListener(GroupOwnerOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("8", "圈主-圈子设置次数");
        CreateGroupAct.startWithGroup(activity, activity.groupInfo, true);
        activity.initViews();
    }
}
