package cn.talnerex.phonewo.service.cache;

import android.graphics.Bitmap;

/**
 * Decoded bitmaps by file path, sized in kilobytes.
 */
public class ImageCache extends SizedCache<String, Bitmap> {

    public ImageCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(String path, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
