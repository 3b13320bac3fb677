/*
 * Binds HoneyPosted items into fixed-height grid cells. newView inflates a cell, fills a
 * FindItemHolder, sizes the cell and stores the holder as its tag. bindView reads that tag to show
 * the thumbnail, text and counters. The static itemHeight is shared by all instances, and the
 * image options are built once per adapter.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of posts (topic and group post screens): the same cells as FindItemAdapter, without date
 * headers.
 */
public class FindGridAdapter extends BaseListAdapter<HoneyPosted> {

	/**
	 * Computed once from the first parent's display metrics, like FindItemAdapter's.
	 */
	private static int itemHeight;
	/**
	 * There is one shared loader, and its memory cache is checked directly in bindView.
	 */
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions displayOptions;

	public FindGridAdapter(Context context) {
		super(context);
		// These options load thumbnails at 2 bytes per pixel (RGB_565) and cache them in memory
		// and on disk. They also clear a recycled ImageView before each load, so it does not show
		// the previous post's picture.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.resetViewBeforeLoading(true);
		builder.displayer(new ImageDisplayer());
		displayOptions = builder.build();
	}

	@Override
	public View newView(LayoutInflater inflater, int i, HoneyPosted posted, ViewGroup parent) {
		// Inflating with no root leaves the view without layout params, which the null check below
		// handles.
		View view = inflater.inflate(LayoutIds.view_find_item_new, null);

		// The holder is stored as the view's tag, and bindView relies on that tag being a
		// FindItemHolder.
		FindItemHolder holder = new FindItemHolder(this);
		holder.image = (ImageView) ViewAnimUtils.findView(view, ViewIds.image);
		holder.description = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_description);
		holder.time = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_time);
		holder.interact = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_interact);
		holder.browse = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_browse);
		holder.label = (ImageView) ViewAnimUtils.findView(view, ViewIds.iv_label);

		// The picture is 1.35 times half the screen width high.
		if (itemHeight <= 0) {
			DisplayMetrics dm = parent.getResources().getDisplayMetrics();
			// For a 1080-pixel-wide screen this gives 540 × 1.35 = 729 pixels, and the value is
			// then kept for every later cell.
			itemHeight = (int) (dm.widthPixels / 2f * 1.35f);
		}
		LayoutParams params = view.getLayoutParams();
		// A fresh cell has no params, so it gets full width and itemHeight. Params with any other
		// height are corrected in place.
		if (params == null) {
			view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		} else if (params.height != itemHeight) {
			params.height = itemHeight;
		}
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, HoneyPosted posted) {
		FindItemHolder holder = (FindItemHolder) view.getTag();
		ImageView imageView = holder.image;
		// The post's color fills the cell until the picture arrives.
		imageView.setBackgroundColor(posted.getColor());
		String url = AlbumService.buildPostedUrl(posted, EAttachType.IMAGE_THUMB);
		// On a memory hit the bitmap is set at once. Both branches first cancel any pending load
		// on this recycled view, so a slow load for an earlier post cannot overwrite the new
		// picture.
		Bitmap bitmap = imageLoader.getMemoryCache().get(url);
		if (bitmap != null) {
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageBitmap(bitmap);
		} else {
			imageLoader.cancelDisplayTask(imageView);
			imageLoader.displayImage(url, imageView, displayOptions);
		}
		// The grid never shows the label.
		ViewAnimUtils.setVisibilityChanged(holder.label, View.GONE);
		holder.description.setText(posted.getContent());
		// The browse field shows the read count, and the interact field shows the comment count
		// with a small message icon.
		holder.browse.setText(String.valueOf(posted.getReadNum()));
		holder.interact.setText(String.valueOf(posted.getCommentNum()));
		holder.interact.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_message_small_w, 0, 0, 0);
		// The commit time is shown in the format that TimeUtils.formatTime produces.
		holder.time.setText(TimeUtils.formatTime(holder.time.getContext(), posted.getCommitDT()));
	}
}
