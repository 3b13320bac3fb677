/*
 * Shows a progress wheel while the image loader fetches an image, and hides it when loading fails,
 * completes or is cancelled. Every callback goes through updateWheelVisibility. That method acts
 * only if WheelHolder returns a wheel and the wheel's tag equals the callback's uri, so the caller
 * must tag the wheel with the uri it is loading.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FeedImageLoadingListener implements ImageLoadingListener {
    private final WheelHolder wheelHolder;

    FeedImageLoadingListener(ProgressWheel wheel) {
        wheelHolder = new WheelHolder(wheel);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        updateWheelVisibility(imageUri, View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        updateWheelVisibility(imageUri, View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        updateWheelVisibility(imageUri, View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        updateWheelVisibility(imageUri, View.GONE);
    }

    /**
     * The four loader callbacks differ only in the visibility value they pass here.
     */
    final void updateWheelVisibility(final String imageUri, final int newVisibility) {
        View wheel = wheelHolder.getWheel();
        // When WheelHolder returns null there is no wheel to update, and the callback does
        // nothing.
        if (wheel == null)
            return;
        // the cell may have been recycled for another image, so only touch
        // the wheel while its tag still matches this uri.
        Object tag = wheel.getTag();
        if (imageUri==null || !imageUri.equals(tag))
            return;
        // The change goes through ViewAnimUtils instead of a direct setVisibility call.
        ViewAnimUtils.setVisibilityChanged(wheel, newVisibility);
    }
}
