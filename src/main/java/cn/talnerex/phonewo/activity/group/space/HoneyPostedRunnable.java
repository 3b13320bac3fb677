/*
 * UI-thread step that applies a successful post-list result to GroupSpaceAct.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import java.util.List;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class HoneyPostedRunnable implements Runnable {
    
    final HoneyPostedCallback outer;
    final List items;
    final List honeyList;
    final int index;
    
    HoneyPostedRunnable(HoneyPostedCallback outer, List honeyTopicList, List honeyPostedList, int loadCount) {
        this.outer = outer;
        this.items = honeyTopicList;
        this.honeyList = honeyPostedList;
        this.index = loadCount;
    }
    
    @Override
    public void run() {
        // Hides the refresh bar, then shows the voice rooms and the posts with their count.
        ViewAnimUtils.setVisibilityChanged(outer.activity.loadingBar, View.GONE);
        outer.activity.showVoiceRooms(items);
        // The count passed is the post list's size, or 0 when the list is null; for example, 5
        // posts gives 5.
        outer.activity.showTalkSection(honeyList, honeyList == null ? 0 : honeyList.size());
    }
}
