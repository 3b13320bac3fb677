package cn.talnerex.phonewo.activity.find;

import android.view.animation.Animation;

/**
 * Closes the entry sheet once its parts have slid out, with no window transition of its own.
 */
class ExitAnimationListener implements Animation.AnimationListener {
    final PublishEntryAct activity;

    ExitAnimationListener(PublishEntryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
