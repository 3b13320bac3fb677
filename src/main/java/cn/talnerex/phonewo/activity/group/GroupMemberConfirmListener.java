/*
 * Click handler that makes the group-member screen leave edit mode through exitEditMode; the
 * clicked view is ignored.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class GroupMemberConfirmListener implements View.OnClickListener {

    final GroupMemberAct activity;

    GroupMemberConfirmListener(GroupMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitEditMode();
    }
}
