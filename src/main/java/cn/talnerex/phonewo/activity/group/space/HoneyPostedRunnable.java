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
        // Hides the honey layout, then shows the topics and the posted list, with loadCount as the
        // index.
        ViewAnimUtils.setVisibilityChanged(outer.activity.honeyLayout, View.GONE);
        outer.activity.showHoneyItems(items);
        outer.activity.showHoneyList(honeyList, index);
    }
}
