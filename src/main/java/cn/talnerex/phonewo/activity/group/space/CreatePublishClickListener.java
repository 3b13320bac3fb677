package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.service.LoginUserManager;

class CreatePublishClickListener implements View.OnClickListener {

    private final GroupSpaceAct activity;

    CreatePublishClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses request code 101. With no groupInfo, the current user's id is passed as the creator
        // id. The last argument reports whether the header's dot is visible.
        BaseGroupOperationAct.startOperation(activity, 101,
                activity.groupInfo, activity.groupInfo != null ? activity.groupInfo.getGroupCreatorID() :
                        LoginUserManager.getInstance().getCurrentUser().getUserId(),
                activity.header.divider.getVisibility() == View.VISIBLE);
    }
}
