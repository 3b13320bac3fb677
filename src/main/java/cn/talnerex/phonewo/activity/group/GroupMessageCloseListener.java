/*
 * Click handler that closes the group message screen by finishing its activity; the clicked view
 * is ignored.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class GroupMessageCloseListener implements View.OnClickListener {

    final GroupMessageDetailAct activity;

    GroupMessageCloseListener(GroupMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
