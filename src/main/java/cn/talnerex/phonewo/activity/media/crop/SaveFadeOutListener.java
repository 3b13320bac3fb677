package cn.talnerex.phonewo.activity.media.crop;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loading overlay once it has faded out and allows the next crop.
 */
class SaveFadeOutListener implements Animation.AnimationListener {
    final SaveCropTask task;
    final CropView view;

    SaveFadeOutListener(SaveCropTask task, CropView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.loadingView.setVisibility(View.GONE);
        view.isCropping = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
