/*
 * Only the end callback acts; start and repeat are empty. The screen therefore stays up for the
 * whole slide and finishes only once the animation completes.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.animation.Animation;

/**
 * Closes the share sheet's screen once the sheet has slid out.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final ShareBaseAct activity;

    HideAnimationListener(ShareBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
