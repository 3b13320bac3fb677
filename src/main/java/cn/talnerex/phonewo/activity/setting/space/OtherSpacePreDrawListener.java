/*
 * Second step of the scroll chain. On the first pre-draw it removes itself, posts
 * OtherSpaceDelayedScrollTask after 50 ms, and returns true so the frame is still drawn.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.ViewTreeObserver;

class OtherSpacePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public boolean onPreDraw() {
        task.activity.refreshView.getViewTreeObserver().removeOnPreDrawListener(this);
        task.activity.refreshView.postDelayed(new OtherSpaceDelayedScrollTask(this), 50L);
        return true;
    }

    OtherSpacePreDrawListener(OtherSpaceScrollTask belongTask) {
        task = belongTask;
    }

    final OtherSpaceScrollTask task;
}
