/*
 * Pages a list of HoneyPosted items as zoomable photos. instantiateItemView builds a page and its
 * holder once, fillView binds a position's caption and starts the image load, and onDestroyView
 * clears the page before handing it back to the recycling base class. The attachers map keeps the
 * PhotoViewAttacher of every currently bound position, and is filled in fillView and emptied in
 * onDestroyView. Image loading uses one shared DisplayImageOptions built in the constructor.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class AlbumPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private ArrayList<HoneyPosted> posts;
    private final DisplayImageOptions displayOptions;
    /**
     * Position to zoom attacher for pages currently bound; getAttachers exposes the live map, not
     * a copy.
     */
    private SparseArray<PhotoViewAttacher> attachers = new SparseArray<PhotoViewAttacher>();

    public AlbumPagerAdapter(Context context, ArrayList<HoneyPosted> posts) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();

        // RGB_565 takes two bytes per pixel instead of ARGB_8888's four, halving bitmap memory at
        // the cost of alpha.
        b.bitmapConfig(Bitmap.Config.RGB_565);
        // Full-size photos are kept only in the disk cache, so paging back reloads them from disk
        // instead of holding them in memory.
        b.cacheInMemory(false);
        b.cacheOnDisk(true);
        b.resetViewBeforeLoading(false);

        // The displayer gets a reference to this adapter and fades images in over 500 ms.
        ImageDisplayer displayer = new TagImageDisplayer(this);
        displayer.setDuration(500);

        b.displayer(displayer);
        displayOptions = b.build();
        this.context = context;
        this.posts = posts;
    }

    /**
     * Replaces the list without notifying; pages change only once a data-set change runs, and then
     * getItemPosition's -2 rebuilds them.
     */
    public void setPosts(ArrayList<HoneyPosted> posts) {
        this.posts = posts;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on every data-set change each existing page is
        // treated as gone and is rebuilt.
        return -2;
    }

    @Override
    public View instantiateItemView(int position, ViewGroup container) {
        View view = View.inflate(context, LayoutIds.view_album_mine_adapter, null);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(this);
        photoViewHolder.captionView = (TextView) view.findViewById(ViewIds.count);
        photoViewHolder.imageView = (ImageView) view.findViewById(ViewIds.image);
        photoViewHolder.photoAttacher = new PhotoViewAttacher(photoViewHolder.imageView);
        photoViewHolder.progressWheel = (ProgressWheel) view.findViewById(ViewIds.progress_wheel);
        view.setTag(photoViewHolder);
        return view;
    }

    @Override
    public void fillView(View view, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) view.getTag();
        // Overwrites any attacher already stored for this position.
        attachers.put(position, photoViewHolder.photoAttacher);

        HoneyPosted item = posts.get(position);
        // Appending "" turns the int into a String; passing the int alone would select setText's
        // resource-id overload.
        photoViewHolder.captionView.setText(item.getCommendNum() + "");
        String url = AlbumService.buildPostedUrl(item, Typed.EAttachType.IMAGE);

        // The wheel carries the URL being loaded; onDestroyView resets it to null.
        photoViewHolder.progressWheel.setTag(url);
        ImageLoader.getInstance().displayImage(url,
                photoViewHolder.imageView,
                displayOptions,
                new PhotoLoadingListener(photoViewHolder.progressWheel,photoViewHolder.photoAttacher),
                new FeedImageProgressListener(photoViewHolder.progressWheel));
    }

    public SparseArray<PhotoViewAttacher> getAttachers() {
        return attachers;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public void onDestroyView(View view, int position) {
        // Resets image, tags, progress and caption so a recycled page shows nothing stale before
        // fillView binds it again.
        PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
        holder.imageView.setImageDrawable(null);
        holder.imageView.setTag(null);
        holder.progressWheel.setTag(null);
        holder.progressWheel.setProgress(0);
        holder.progressWheel.setVisibility(View.GONE);
        holder.captionView.setText("");
        attachers.remove(position);
        super.onDestroyView(view, position);
    }

}
