package cn.talnerex.phonewo.custom_view;

import android.view.animation.Animation;

/**
 * Hides the comment state view once its fade-out ends. The hide is posted, so it runs after the
 * animation callback has returned.
 */
class HideAnimationListener implements Animation.AnimationListener {

    final FindCommentEmptyView view;

    HideAnimationListener(FindCommentEmptyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.post(new HideViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
