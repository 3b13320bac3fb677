/*
 * Sets the night chat background drawable on the activity's back image with a fade-in; it touches
 * views, so it runs on the UI thread.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.DrawableResources;

class ShowNightBackgroundRunnable implements Runnable {

    private final SingleMessageDetailBaseAct activity;

    ShowNightBackgroundRunnable(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void run() {
        // An out-of-memory error while loading the drawable is dropped so the screen stays open.
        try {
            activity.backImage.setImageResource(DrawableResources.bg_message_night);
            activity.backImage.startAnimation(AnimationUtils.loadAnimation(activity.getActivityContext(), android.R.anim.fade_in));
        } catch (OutOfMemoryError e) {}
    }
}
