/*
 * A click opens the group message detail screen for the current group with argument 0, without
 * touching the unread badge or recording an event.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;

class MessageDetailOpenListener implements View.OnClickListener {

    private final GroupSpaceAct activity;

    MessageDetailOpenListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GroupMessageDetailAct.start(activity, 0, activity.groupInfo);
    }
}
