package cn.talnerex.phonewo.activity.group.space;

import android.view.animation.Animation;

/**
 * Closes the operation sheet once it has slid out, with no window transition of its own.
 */
class OperationExitListener implements Animation.AnimationListener {
    final BaseGroupOperationAct activity;

    OperationExitListener(BaseGroupOperationAct activity) {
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
