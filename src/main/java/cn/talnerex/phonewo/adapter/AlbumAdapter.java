/*
 * Supplies the zoomable photo pages of an album pager from a list of posts. instantiateItemView
 * inflates a page and stores its image view, progress wheel and a new PhotoViewAttacher in a
 * holder on the view's tag. fillView reads that holder back, records the attacher under the page's
 * position and starts an image load through the shared ImageLoader, and onDestroyView undoes that
 * state. The attachers map therefore holds entries only for positions between a fillView and the
 * matching onDestroyView, and getAttachers hands that live map to callers.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumAdapter extends RecyclingPagerAdapter {

    private Context context;
    private ArrayList<HoneyPosted> photos;
    private int currentPosition = 0;

    public SparseArray<PhotoViewAttacher> getAttachers() {
        return attachers;
    }

    /**
     * Keyed by pager position: fillView adds an entry and onDestroyView removes it, so looking up
     * a page that is not currently filled returns null from the SparseArray.
     */
    private SparseArray<PhotoViewAttacher> attachers = new SparseArray<PhotoViewAttacher>();

    public AlbumAdapter(Context context, ArrayList<HoneyPosted> photos) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory. With
        // memory caching off and disk caching on, decoded images are not kept in memory, but
        // downloaded files are reused.
        b.bitmapConfig(Bitmap.Config.RGB_565);
        b.cacheInMemory(false);
        b.cacheOnDisk(true);
        b.resetViewBeforeLoading(false);
        // The TagImageDisplayer gets this adapter and a 500 ms duration, and is installed as the
        // displayer for every load made with these options.
        ImageDisplayer imageDisplayer = new TagImageDisplayer(this);
        imageDisplayer.setDuration(500);
        b.displayer(imageDisplayer);
        options = b.build();
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemPosition(Object object) {
        // no position kept, so every page is rebuilt on a data change
        return -2;
    }

    @Override
    public View instantiateItemView(int position, ViewGroup container) {
        View convertView = View.inflate(context, LayoutIds.view_album_others_detail_adapter, null);
        PhotoViewHolder2 holder = new PhotoViewHolder2(this);
        holder.photo = ((ImageView) convertView.findViewById(ViewIds.image));
        holder.progress = ((ProgressWheel) convertView.findViewById(ViewIds.progress_wheel));
        // Each inflated page gets one attacher bound to its own image view, and later fillView
        // calls on that view reuse it.
        holder.attacher = new PhotoViewAttacher(holder.photo);
        convertView.setTag(holder);
        return convertView;
    }

    private final DisplayImageOptions options;

    @Override
    public void fillView(View view, int position) {
        PhotoViewHolder2 holder = (PhotoViewHolder2) view.getTag();
        attachers.put(position, holder.attacher);
        HoneyPosted post = photos.get(position);
        String url = AlbumService.buildPostedUrl(post, Typed.EAttachType.IMAGE);
        // The progress wheel is tagged with the URL of the load it belongs to; onDestroyView sets
        // the tag back to null.
        holder.progress.setTag(url);
        ImageLoader.getInstance().displayImage(url, holder.photo, options,
                new PhotoLoadingListener(holder.progress, holder.attacher), new FeedImageProgressListener(holder.progress));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void onDestroyView(View view, int position) {
        PhotoViewHolder2 holder = (PhotoViewHolder2) view.getTag();
        // Clearing the image, tags and progress keeps a recycled page from showing a stale photo
        // or progress before its next fillView.
        holder.photo.setImageDrawable(null);
        holder.photo.setTag(null);
        holder.progress.setTag(null);
        holder.progress.setProgress(0);
        holder.progress.setVisibility(View.GONE);
        attachers.remove(position);
        super.onDestroyView(view, position);
    }


}
