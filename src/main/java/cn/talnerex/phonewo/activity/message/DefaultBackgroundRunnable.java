/*
 * Shows the built-in chat background drawable with a fade-in; LoadBackgroundTask posts it when the
 * resolved path is "DEFAULT".
 */
package cn.talnerex.phonewo.activity.message;

import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class DefaultBackgroundRunnable implements Runnable {

    private final LoadBackgroundTask task;
    private final SimpleAsyncImageView imageView;

    DefaultBackgroundRunnable(LoadBackgroundTask task, SimpleAsyncImageView view) {
        this.task = task;
        imageView = view;
    }

    @Override
    public void run() {
        // An out-of-memory error while loading the drawable is dropped so the screen stays up.
        try {
            imageView.setImageResource(DrawableResources.bg_message);
            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), android.R.anim.fade_in));
        } catch (OutOfMemoryError e) {}
    }
}
