/*
 * A click opens the topic screen for the current group. If the talk red tip is showing, it first
 * hides the tip and calls watchRoomState(true).
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.activity.find.GroupTopicFindAct;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class TopicFindClickListener implements View.OnClickListener {

    private final GroupSpaceAct activity;

    TopicFindClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.talkRedTipView.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the tip's layout space, unlike GONE.
            ViewAnimUtils.setVisibilityChanged(activity.talkRedTipView, View.INVISIBLE);
            activity.watchRoomState(true);
        }
        GroupTopicFindAct.start(activity, activity.groupInfo.getGroupId());
    }
}
