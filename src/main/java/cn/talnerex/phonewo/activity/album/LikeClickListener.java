/*
 * Handles a tap on the like area of another user's album page. ExtendOnClickListener passes in
 * flags for online, logged-in and full-login state. When the user is online and logged in and the
 * list is not empty, the post on the current page is liked once. The post is marked as commended,
 * its count rises by one, the activity's icon and text are updated, and the thread action is
 * reported to AlbumService.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;

class LikeClickListener extends ExtendOnClickListener {

    final AlbumOthersDetailAct activity;

    LikeClickListener(AlbumOthersDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean isOnline, boolean isUserLogined, boolean isFullUserLogined, View view) {
        if (activity.postList.size() == 0 || !isUserLogined || !isOnline)
            return;
        int index = activity.viewPager.getCurrentItem();
        // The pager index is checked against postList, so a stale index past the end does nothing.
        if (index < activity.postList.size()) {
            HoneyPosted honeyPosted = activity.postList.get(index);
            // A post that is already commended is skipped, so repeated taps never count twice.
            // This handler has no unlike path.
            if (!honeyPosted.isCommended()) {
                honeyPosted.setCommended(true);
                // This is the same dataLoaded flag AlbumMineDetailAct sets after a delete.
                activity.dataLoaded = true;
                activity.likeIcon.setImageResource(DrawableResources.ic_priase_comment_selected);
                // The count changes on screen before the report is sent. For example, 4 becomes 5
                // at once.
                int number = honeyPosted.getCommendNum();
                number++;
                honeyPosted.setCommendNum(number);
                activity.likeText.setText(String.valueOf(honeyPosted
                        .getCommendNum()));
                // The poster's user id is passed in two argument slots, with action code 2 as the
                // last argument.
                AlbumService
                        .getInstance()
                        .reportThreadAction(
                                "",
                                honeyPosted.getThreadID(),
                                honeyPosted.getUserID(),
                                LoginUserManager.getInstance()
                                        .getCurrentUser().getUserId(), honeyPosted.getUserID(), 2);
            }
        }
    }
}
