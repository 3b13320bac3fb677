package cn.talnerex.phonewo.service.image_loader;

import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

/**
 * Puts a loaded drawable on its view. Subclasses may skip or change that, for example when a
 * better image has already been shown there.
 */
public class SimpleImageLoadListener {

    public void onImageDisplayed(SimpleAsyncImageView imageView, Drawable d) {
        imageView.setImageDrawable(d);
    }
}
