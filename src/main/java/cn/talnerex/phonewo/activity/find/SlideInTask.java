/*
 * Disables paging, then slides the title bar in from the top over 200 ms. Fill-after keeps the bar
 * at its end position.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.AnimRes;

class SlideInTask implements Runnable {
    final FindDetailBaseAct activity;

    SlideInTask(FindDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setPagingEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(activity.getActivityContext(), AnimRes.slide_in_from_top);
        animation.setFillAfter(true);
        animation.setDuration(200);
        // A title bar animation still set on the view is cancelled before the new one starts, so
        // two slides don't overlap.
        if (activity.titleBar.layout.getAnimation() != null) {
            activity.titleBar.layout.getAnimation().cancel();
        }
        activity.titleBar.layout.startAnimation(animation);
    }
}
