/*
 * Stores the holder layout's height as the activity's maximum scroll offset. getHeight returns 0
 * until the view has been laid out, so running this earlier stores 0.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.activity.other.LayoutHolder;

class HeaderHeightTask implements Runnable {
    final FindDetailBaseAct activity;
    final LayoutHolder holder;

    HeaderHeightTask(FindDetailBaseAct activity,
                     LayoutHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        activity.maxScrollOffset = holder.layout.getHeight();
    }
}
