package cn.talnerex.phonewo.service;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * When a user's background picture cannot be loaded, shows the bundled background picked by the
 * id instead (once: a failing bundled picture is not retried).
 */
class UserImageLoadListener extends SimpleImageLoadingListener {

    final int albumId;
    final ImageLoader imageLoader;
    final ImageView view;
    final DisplayImageOptions options;

    UserImageLoadListener(int albumId, ImageLoader imageLoader, ImageView view, DisplayImageOptions options) {
        this.albumId = albumId;
        this.imageLoader = imageLoader;
        this.view = view;
        this.options = options;
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
        String fallback = ImageHelper.getUserBgUri(albumId);
        if (!fallback.equals(imageUri)) {
            imageLoader.displayImage(fallback, view, options);
        }
    }
}
