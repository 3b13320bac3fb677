package cn.talnerex.phonewo.service.image_loader;

import android.graphics.drawable.Drawable;

/**
 * How an ImageLoadTask shows its bitmap: the corner radius (a radius of half the shorter side or
 * more gives a circle, as Integer.MAX_VALUE does for avatars), the drawable shown while loading,
 * the resource shown when nothing could be loaded, and the listener that puts the loaded
 * drawable on the view. One config may be shared by many tasks.
 */
public class DisplayConfig {

    float cornerRadius;
    /** 0 leaves the view as it is when nothing could be loaded. */
    int defaultImage;
    Drawable placeholder;
    SimpleImageLoadListener listener;

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setListener(SimpleImageLoadListener listener) {
        this.listener = listener;
    }
}
