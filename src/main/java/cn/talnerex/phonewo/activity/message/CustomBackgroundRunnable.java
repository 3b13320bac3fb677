/*
 * Shows a chat background decoded from a file path with a fade-in; LoadBackgroundTask posts it to
 * the main handler once a custom path is found.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.utils.ImageUtils;

class CustomBackgroundRunnable implements Runnable {

    private final LoadBackgroundTask task;
    private final SimpleAsyncImageView imageView;
    private final String path;

    CustomBackgroundRunnable(LoadBackgroundTask task, SimpleAsyncImageView imageView, String path) {
        this.task = task;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void run() {
        // An OutOfMemoryError while decoding or animating is dropped, so the chat screen goes on
        // without this background instead of crashing.
        try {
            imageView.setImageBitmap(ImageUtils.decodeBitmap(path));
            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), android.R.anim.fade_in));
        } catch (OutOfMemoryError e) {}
    }
}
