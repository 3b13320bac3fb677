package cn.talnerex.phonewo.service.image_loader;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

/**
 * Hears one ImageLoadTask and holds the object it updates weakly. onProgress runs on the loading
 * thread; onError and onLoaded run on the UI thread after the view got its image.
 */
public abstract class ImageLoadListener<T> extends WeakReferenceHolder<T> {

    public ImageLoadListener(T holder) {
        super(holder);
    }

    /** Download progress: bytes read, bytes in all (0 when unknown) and the percentage. */
    public abstract void onProgress(int loaded, int total, int percent);

    /** The image could not be downloaded. */
    public abstract void onError(HttpErrorType type);

    /** The file was read; bitmap is null when it could not be decoded. */
    public abstract void onLoaded(DisplayConfig config, Bitmap bitmap);
}
