/*
 * Feeds a sticky-header grid of a user's album. Each SpaceItem gets a date header from its time
 * and a cell holding only the post's thumbnail. newView inflates a cell and tags it with a
 * SpaceAlbumHolder. bindView loads the thumbnail into it through the shared ImageLoader, showing a
 * memory-cached bitmap at once.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.custom_view.stickygridheaders.StickyHeaderAdapter;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceItem;
import cn.talnerex.phonewo.service.AlbumService;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户空间相册适配器
 *
 */
public class SpaceAlbumAdapter extends BaseListAdapter<SpaceItem> implements StickyHeaderAdapter{
	
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SpaceAlbumAdapter(Context context) {
		super(context);
	}


    @Override
    public long getHeaderId(int position) {
        // Header grouping follows SpaceItem ids.
        return getItem(position).getId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // DateHeaderHolder serves as the header holder and is kept as the header view's
        // tag for reuse.
        DateHeaderHolder holder;
        if (convertView == null) {
        	convertView = inflater.inflate(LayoutIds.view_list_item_date, parent, false);
            holder = new DateHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DateHeaderHolder) convertView.getTag();
        }

        Time time = getItem(position).getTime();
        // A null time leaves a recycled header with its previous text.
        if (time != null) {
            holder.setTime(time);
        }
        return convertView;
    }
	@Override
	public View newView(LayoutInflater inflater, int i, SpaceItem itemList,
			ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.view_space_album_item_2, null);
		SpaceAlbumHolder holder = new SpaceAlbumHolder(this);
		holder.image = (ImageView) view.findViewById(ViewIds.imageView);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, SpaceItem item) {
		SpaceAlbumHolder holder = (SpaceAlbumHolder) view.getTag();
		// A view without a SpaceAlbumHolder tag is left unbound.
		if (holder != null) {
			loadThumb(holder.image, item.getPosted());
		}		
	}
	
	private final void loadThumb(ImageView imageView, HoneyPosted posted) {
		// The post's colour shows until the thumbnail arrives.
		imageView.setBackgroundColor(posted.getColor());
		String url = AlbumService.buildPostedUrl(posted, EAttachType.IMAGE_THUMB);
		Bitmap bitmap = imageLoader.getMemoryCache().get(url);
		if (bitmap != null) {
			// Cancelling first stops an older request for this recycled view from overwriting the
			// cached bitmap.
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageBitmap(bitmap);
		} else {
			imageLoader.cancelDisplayTask(imageView);
			// No options are passed, so the loader's default display options apply here, not the
			// RGB_565 options of FindItemAdapter.
			imageLoader.displayImage(url, imageView);
		}
	}
}
