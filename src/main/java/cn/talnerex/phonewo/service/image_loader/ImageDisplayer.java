package cn.talnerex.phonewo.service.image_loader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded bitmap. With a duration set, a bitmap that did not come from the memory cache
 * cross-fades in from what the view showed before.
 */
public class ImageDisplayer implements BitmapDisplayer {

    /** Milliseconds of the cross-fade; 0 shows the bitmap at once. */
    private int duration;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        View view = imageAware.getWrappedView();
        if (duration > 0 && view instanceof ImageView && loadedFrom != LoadedFrom.MEMORY_CACHE) {
            display((ImageView) view, bitmap, duration);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
    }

    /** Cross-fades the bitmap into the view over duration milliseconds. */
    public static void display(ImageView view, Bitmap bitmap, int duration) {
        ViewAnimUtils.crossFadeBitmap(view, bitmap, duration);
    }
}
