/*
 * Click handler that closes the group-member screen by finishing its activity.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class GroupMemberCloseListener implements View.OnClickListener {

    final GroupMemberAct activity;

    GroupMemberCloseListener(GroupMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
