/*
 * Only the end callback acts. It sets the loading view to GONE and clears CropView's
 * isLoadingImage flag, so the flag stays true for the whole fade rather than clearing when the
 * image is ready.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loading overlay once it has faded out and lets cropping start.
 */
class LoadFadeOutListener implements Animation.AnimationListener {
    final LoadImageTask task;
    final CropView view;

    LoadFadeOutListener(LoadImageTask task, CropView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.loadingView.setVisibility(View.GONE);
        view.isLoadingImage = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
