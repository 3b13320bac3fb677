package cn.talnerex.phonewo.activity.media.album;

import android.content.Context;
import android.widget.ImageView;

import cn.talnerex.phonewo.activity.media.album.gallery.ImageEntry;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Picture helpers of the album picker. Thumbnails go through the image loader that AlbumActivity
 * sets up.
 */
class BitmapUtils {

    static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    static void displayThumbnail(Context context, ImageEntry entry, ImageView view) {
        displayThumbnail(context, entry, view, -1);
    }

    /**
     * defaultImage is shown while loading and on failure; -1 keeps the loader's default.
     */
    static void displayThumbnail(Context context, ImageEntry entry, ImageView view, int defaultImage) {
        if (entry == null) {
            ImageLoader.getInstance().cancelDisplayTask(view);
            view.setImageDrawable(null);
            return;
        }
        DisplayImageOptions options = defaultImage == -1 ? null : new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage).showImageOnFail(defaultImage).cacheInMemory(true)
                .considerExifParams(true).build();
        ImageLoader.getInstance().displayImage("file://" + entry.getPath(), view, options);
    }
}
