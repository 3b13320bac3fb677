/*
 * A click hides the unread count badge and opens the group message detail screen for the current
 * group with argument 0.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class MessageDetailClickListener implements View.OnClickListener {

    private final GroupSpaceAct activity;

    MessageDetailClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // MessageDetailOpenListener opens the same screen but leaves the badge as it is.
        ViewAnimUtils.setVisibilityChanged(activity.unreadNumText, View.GONE);
        GroupMessageDetailAct.start(activity, 0, activity.groupInfo);
    }
}
