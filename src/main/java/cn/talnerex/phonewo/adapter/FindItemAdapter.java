/*
 * Feeds a sticky-header grid of posts. Each SpaceItem gets a date header built from its time, and
 * a cell showing the post's thumbnail, text, read count, comment count and commit time. newView
 * builds a cell once, sizes it to a shared height and stores a FindItemHolder as its tag. bindView
 * later reads that tag and fills it from the item's HoneyPosted. Thumbnails go through the shared
 * ImageLoader with the options built in the constructor, and the post's colour shows behind them
 * until the bitmap arrives.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Time;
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
import cn.talnerex.phonewo.custom_view.stickygridheaders.StickyHeaderAdapter;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceItem;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 动态列表适配器
 *
 */
public class FindItemAdapter extends BaseListAdapter<SpaceItem> implements StickyHeaderAdapter{
	
	/**
	 * Static, so it is computed once from the first parent's display metrics and then shared by
	 * every instance; zero means it has not been computed yet.
	 */
	private static int itemHeight;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once in the constructor and reused for every thumbnail load that misses the memory
	 * cache.
	 */
	private final DisplayImageOptions displayOptions;

	public FindItemAdapter(Context context) {
		super(context);
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// RGB_565 stores two bytes per pixel instead of four, halving thumbnail memory but
		// dropping alpha.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Clears a recycled ImageView before loading, so a cell does not show the previous row's
		// thumbnail while the new one loads.
		builder.resetViewBeforeLoading(true);

		builder.displayer(new ImageDisplayer());
		displayOptions = builder.build();
	}


	@Override
    public long getHeaderId(int position) {
        // The item's own id is the header id, so header grouping follows SpaceItem ids.
        return getItem(position).getId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // DateHeaderHolder is the header holder, kept as the header's tag. A null time
        // leaves the old text on a recycled header.
        DateHeaderHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(LayoutIds.view_list_item_date, parent, false);
            holder = new DateHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DateHeaderHolder) convertView.getTag();
        }
        Time time = getItem(position).getTime();
        if (time != null) {
            holder.setTime(time);
        }
        return convertView;
    }
	
	@Override
	public View newView(LayoutInflater inflater, int i, SpaceItem itemList,
			ViewGroup parent) {
		// Inflated with no root, so the view may come back without layout params; the block below
		// supplies or corrects them.
		View view = inflater.inflate(LayoutIds.view_find_item_new, null);

		FindItemHolder holder = new FindItemHolder(this);
		holder.image = (ImageView) ViewAnimUtils.findView(view, ViewIds.image);
		holder.description = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_description);
		holder.time = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_time);
		holder.interact = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_interact);
		holder.browse = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_browse);
		holder.label = (ImageView) ViewAnimUtils.findView(view, ViewIds.iv_label);

		// 图片高度等于屏幕宽度一半的1.35倍
		if (itemHeight <= 0) {
			DisplayMetrics dm = parent.getResources().getDisplayMetrics();
			float halfScreenWidth = dm.widthPixels / 2f;
			// E.g. a 1080-pixel-wide screen gives 540 × 1.35 = 729 pixels.
			itemHeight = (int) (halfScreenWidth * 1.35f);
		}
		LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// AbsListView.LayoutParams because the cell lives in an adapter view; the width fills
			// the column and the height is the shared itemHeight.
			view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		} else if (params.height != itemHeight) {
			params.height = itemHeight;
		}
		// bindView depends on this tag being a FindItemHolder.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, SpaceItem item) {
		FindItemHolder holder = (FindItemHolder) view.getTag();
		HoneyPosted posted = item.getPosted();
		loadThumb(holder.image, posted);
		// The label is hidden on every bind, so a recycled cell does not keep it visible.
		ViewAnimUtils.setVisibilityChanged(holder.label, View.GONE);
		holder.description.setText(posted.getContent());
		holder.browse.setText(String.valueOf(posted.getReadNum()));
		holder.interact.setText(String.valueOf(posted.getCommentNum()));
		// The icon goes on the left; the zeros leave the top, right and bottom without drawables.
		holder.interact.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_message_small_w, 0, 0, 0);
		holder.time.setText(TimeUtils.formatTime(holder.time.getContext(), posted.getCommitDT()));
	}

	/**
	 * This view's pending load is cancelled first. A cache hit is shown at once, and a miss loads
	 * with the RGB_565, cached options.
	 */
	private final void loadThumb(ImageView imageView, HoneyPosted posted) {
		// The post's colour shows behind the image until the thumbnail loads, or if it never does.
		imageView.setBackgroundColor(posted.getColor());
		String url = AlbumService.buildPostedUrl(posted, EAttachType.IMAGE_THUMB);
		Bitmap bitmap = imageLoader.getMemoryCache().get(url);
		if (bitmap != null) {
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageBitmap(bitmap);
		} else {
			imageLoader.cancelDisplayTask(imageView);
			imageLoader.displayImage(url, imageView, displayOptions);
		}
	}


	
	
}
