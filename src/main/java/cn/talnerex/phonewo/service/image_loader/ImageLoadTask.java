package cn.talnerex.phonewo.service.image_loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.custom_view.AsyncImageTask;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.nostra13.universalimageloader.utils.IoUtils;
import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Shows the image kept in a local file, downloading it from url first when the file is missing.
 * Decoded bitmaps are kept in CacheManager's bitmap cache under the file path, so evicting that
 * path (as the avatar and user-detail code does) makes the next load read the file again.
 * Downloads go through the image loader's downloader (ContextImageDownloader), on the task's own
 * thread.
 */
public class ImageLoadTask extends AsyncImageTask<Bitmap> {

    private static final SimpleImageLoadListener DEFAULT_LISTENER = new SimpleImageLoadListener();
    private static ContextImageDownloader downloader;

    private final String url;
    private final String path;
    /** Whether the bitmap is looked up in and kept in the memory cache. */
    private final boolean useMemoryCache;
    private DisplayConfig config = new DisplayConfig();
    private ImageLoadListener<?> callback;
    /** Why the last download failed; set on the loading thread, read in onLoaded. */
    private HttpErrorType error;

    public ImageLoadTask(String url, String path) {
        this(url, path, true);
    }

    public ImageLoadTask(String url, String path, boolean useMemoryCache) {
        this.url = url;
        this.path = path;
        this.useMemoryCache = useMemoryCache;
    }

    public void setDisplayConfig(DisplayConfig config) {
        this.config = config;
    }

    public DisplayConfig getDisplayOptions() {
        return config;
    }

    public void setCallback(ImageLoadListener<?> callback) {
        this.callback = callback;
    }

    public String getSavePath() {
        return path;
    }

    /** The address the file is downloaded from; null or blank when there is none. */
    protected String getUrl() {
        return url;
    }

    private Bitmap getCachedBitmap() {
        if (!useMemoryCache || PinyinUtils.isBlank(path)) {
            return null;
        }
        return CacheManager.getInstance().getBitmapCache().get(path);
    }

    @Override
    protected void bindView(SimpleAsyncImageView v) {
        super.bindView(v);
        // The placeholder is shown until the load ends, unless the bitmap is already at hand.
        if (config.placeholder != null && getCachedBitmap() == null) {
            v.setImageDrawable(config.placeholder);
        }
    }

    @Override
    protected boolean isReadyFromCache(SimpleAsyncImageView v) {
        return getCachedBitmap() != null;
    }

    @Override
    protected Bitmap loadData() {
        error = null;
        if (PinyinUtils.isBlank(path)) {
            return null;
        }
        Bitmap bitmap = getCachedBitmap();
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(path);
        if ((!file.isFile() || file.length() == 0) && !download()) {
            return null;
        }
        bitmap = decode(path);
        if (bitmap != null && useMemoryCache) {
            CacheManager.getInstance().getBitmapCache().put(path, bitmap);
        }
        return bitmap;
    }

    protected Bitmap decode(String path) {
        return ImageUtils.decodeBitmap(path);
    }

    /**
     * Saves getUrl() into the task's file, through a temporary file so that a broken download
     * leaves none. Returns false, with the error set when a download failed, if there is no file.
     */
    protected boolean download() {
        String url = getUrl();
        if (PinyinUtils.isBlank(url)) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // One temporary file per loading thread, as two tasks may fetch the same file at once.
        File temp = new File(path + "." + Thread.currentThread().getId() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        boolean done = false;
        try {
            in = getDownloader().getStream(url, null);
            out = new FileOutputStream(temp);
            done = IoUtils.copyStream(in, out, new DownloadProgressListener(this));
            out.close();
            out = null;
            if (!done) {
                error = HttpErrorType.CANCELLED;
            } else if (!temp.renameTo(target)) {
                done = false;
                error = HttpErrorType.IO;
            }
        } catch (SocketTimeoutException e) {
            error = HttpErrorType.TIMEOUT;
        } catch (ConnectException e) {
            error = HttpErrorType.NETWORK;
        } catch (UnknownHostException e) {
            error = HttpErrorType.NETWORK;
        } catch (IOException e) {
            error = HttpErrorType.IO;
        } catch (UnsupportedOperationException e) {
            // Not an address the downloader knows (no scheme it serves).
            error = HttpErrorType.IO;
        } finally {
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
            if (!done) {
                temp.delete();
            }
        }
        return done;
    }

    final void onProgress(int loaded, int total) {
        if (callback != null) {
            callback.onProgress(loaded, total, total > 0 ? (int) Math.min(100L, loaded * 100L / total) : 0);
        }
    }

    final void setError(HttpErrorType error) {
        this.error = error;
    }

    private static synchronized ContextImageDownloader getDownloader() {
        if (downloader == null) {
            downloader = new ContextImageDownloader(PNApplication.getAppContext());
        }
        return downloader;
    }

    @Override
    protected void onLoaded(SimpleAsyncImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            SimpleImageLoadListener listener = config.listener != null ? config.listener : DEFAULT_LISTENER;
            listener.onImageDisplayed(view, toDrawable(view, bitmap));
        } else if (config.defaultImage != 0) {
            view.setImageResource(config.defaultImage);
        }
        if (callback != null) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onLoaded(config, bitmap);
            }
        }
    }

    private Drawable toDrawable(SimpleAsyncImageView view, Bitmap bitmap) {
        if (config.cornerRadius > 0) {
            RoundedDrawable drawable = RoundedDrawable.fromBitmap(bitmap);
            drawable.setCornerRadius(config.cornerRadius);
            return drawable;
        }
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
