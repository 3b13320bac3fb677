/*
 * Builds and fills the pages of the preview pager. instantiateItemView inflates a page and keeps
 * its views and a PhotoViewAttacher in a ZoomImageHolder stored as the view's tag. fillView resets
 * the page and starts two loads: a preview from the image and thumbnail URLs, and the zoomable
 * image from the URL and the local file path. onDestroyView undoes the loading state. The progress
 * wheel's tag holds the page index, which PreviewPageListener uses to find the holder of the
 * selected page.
 */
package cn.talnerex.phonewo.activity.media;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.MRL.Image;
import cn.talnerex.phonewo.adapter.RecyclingPagerAdapter;
import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

class PreviewAdapter extends RecyclingPagerAdapter {
    final PicturePreviewerAct previewer;

    PreviewAdapter(PicturePreviewerAct previewer) {
        this.previewer = previewer;
    }

    @Override
    public View instantiateItemView(int position, ViewGroup container) {
        View view = previewer.getLayoutInflater().inflate(LayoutIds.view_picture_perviewer_item, container, false);
        ZoomImageHolder holder = new ZoomImageHolder();
        holder.previewView = (SimpleAsyncImageView) view.findViewById(ViewIds.saiv_thumb);
        holder.thumbnailView = (SimpleAsyncImageView) view.findViewById(ViewIds.saiv_image);
        holder.progressWheel = (ProgressWheel) view.findViewById(ViewIds.progress_wheel);
        // Zoom, tap and long press act on thumbnailView, the view found by saiv_image.
        holder.zoomAttacher = new PhotoViewAttacher(holder.thumbnailView);
        holder.zoomAttacher.setOnViewTapListener(new PreviewTapListener(this));
        holder.zoomAttacher.setOnLongClickListener(new PreviewLongClickListener(this));
        view.setTag(holder);
        return view;
    }

    @Override
    public void fillView(View contentView, int position) {
        Image image = previewer.images.get(position);
        ZoomImageHolder holder = (ZoomImageHolder) contentView.getTag();
        ViewAnimUtils.setVisibilityChanged(holder.progressWheel, View.VISIBLE);
        holder.progressWheel.startSpinning();
        // Tagging the wheel with its page index lets PreviewPageListener find this page by index.
        holder.progressWheel.setTag(Integer.valueOf(position));
        holder.previewView.reset();
        holder.previewView.setImageLoadTask(new ImageLoadTask(image.getImageUrl(), image.getThumbUrl(), true));
        // Clearing the image and background before reuse keeps a recycled page from showing the
        // previous picture; update then refits the attacher to the empty view.
        holder.thumbnailView.reset();
        holder.thumbnailView.setBackgroundColor(Color.TRANSPARENT);
        holder.thumbnailView.setImageDrawable(null);
        holder.zoomAttacher.update();
        bindImageLoader(image, holder);
    }

    private void bindImageLoader(Image image, ZoomImageHolder holder) {
        // Without both a URL and a file path the zoomable image is not loaded, so the wheel is
        // hidden at once; otherwise PreviewLoadCallback hides it when the load ends.
        if (image.getUrl() == null || image.getFilePath() == null) {
            ViewAnimUtils.setVisibilityChanged(holder.progressWheel, View.GONE);
        } else {
            ImageLoadTask task = new ImageLoadTask(image.getUrl(), image.getFilePath(), false);
            task.setCallback(new PreviewLoadCallback(this, holder));
            holder.thumbnailView.setImageLoadTask(task);
        }
    }

    @Override
    public void onDestroyView(View contentView, int position) {
        super.onDestroyView(contentView, position);
        ZoomImageHolder holder = (ZoomImageHolder) contentView.getTag();
        holder.previewView.reset();
        holder.thumbnailView.reset();
        holder.progressWheel.stopSpinning();
        // Clearing the tag keeps a destroyed page from matching a lookup by index.
        holder.progressWheel.setTag(null);
        ViewAnimUtils.setVisibilityChanged(holder.progressWheel, View.GONE);
    }

    @Override
    public int getCount() {
        // Gives zero pages when no list came with the intent.
        return previewer.images == null ? 0 : previewer.images.size();
    }
}
