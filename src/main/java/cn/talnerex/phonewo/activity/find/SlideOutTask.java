/*
 * Reverses SlideInTask: it re-enables paging and slides the title bar out to the top over 200 ms.
 * Fill-after keeps the bar in its end position.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.AnimRes;

class SlideOutTask implements Runnable {
    final FindDetailBaseAct activity;

    SlideOutTask(FindDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setPagingEnabled(true);
        Animation animation = AnimationUtils.loadAnimation(activity.getActivityContext(), AnimRes.slide_out_to_top);
        animation.setFillAfter(true);
        animation.setDuration(200);
        activity.titleBar.layout.startAnimation(animation);
    }
}
