/*
 * Ends the loading state of one preview page when its zoomable image finishes loading or fails. It
 * does this by refitting the zoom attacher and hiding the progress wheel.
 */
package cn.talnerex.phonewo.activity.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;
import cn.talnerex.phonewo.service.image_loader.DisplayConfig;
import cn.talnerex.phonewo.service.image_loader.ImageLoadListener;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class PreviewLoadCallback extends ImageLoadListener<ZoomImageHolder> {
    final PreviewAdapter adapter;

    PreviewLoadCallback(PreviewAdapter adapter, ZoomImageHolder holder) {
        super(holder);
        this.adapter = adapter;
    }

    @Override
    public void onProgress(int total, int loaded, int percent) {
    }

    @Override
    public void onError(HttpErrorType type) {
        // An error ends the spinner in the same way as a successful load.
        refreshHolder(get());
    }

    @Override
    public void onLoaded(DisplayConfig config, Bitmap bitmap) {
        refreshHolder(get());
    }

    /**
     * Does nothing when get returns no holder. Sets a black backdrop only when a drawable was set,
     * so a page whose image never arrived stays transparent.
     */
    private final void refreshHolder(ZoomImageHolder holder) {
        if (holder == null)
            return;
        int color = (holder.thumbnailView.getDrawable() == null) ? Color.TRANSPARENT : Color.BLACK;
        holder.thumbnailView.setBackgroundColor(color);
        holder.zoomAttacher.update();
        holder.progressWheel.stopSpinning();
        ViewAnimUtils.setVisibilityChanged(holder.progressWheel, View.GONE);
    }
}
