package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Large image page of the shake pager. recycle frees its bitmap once the page has left the pager.
 */
public class ShakeImageView extends SimpleAsyncImageView {

    public ShakeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void recycle() {
        Drawable drawable = getDrawable();
        clearImage();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
