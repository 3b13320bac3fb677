/*
 * A horizontally scrolling row that shows a thumbnail for each entry of the activity's selection
 * map. setItems stores that map by reference, and populateViews rebuilds every child view from it.
 * scrollToRight jumps to the end, and each thumbnail's click goes through ItemClickRelay with its
 * item.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageEntry;

import java.util.ArrayList;
import java.util.Map;

public class HorizontaList extends HorizontalScrollView {

	private ArrayList<AlbumItem> albumItems;
	LinearLayout container;
	private Map<Long, AlbumItem> items;

	ItemClickCallback itemClickListener;
	public HorizontaList(Context context) {
		super(context);
		initContainer(context);
	}

	public HorizontaList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContainer(context);
	}

	/**
	 * All thumbnails go into one horizontal LinearLayout, since a HorizontalScrollView hosts only
	 * one direct child.
	 */
	private void initContainer(Context context) {
		container = new LinearLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		container.setOrientation(LinearLayout.HORIZONTAL);
		albumItems = new ArrayList<AlbumItem>();
		addView(container, lp);
	}

	public Map<Long, AlbumItem> getItems() {
		return items;
	}

	public void setItems(Map<Long, AlbumItem> selectedItems) {
		this.items = selectedItems;
	}

	public void populateViews() {
		// Nothing is drawn until a click callback is set, so setItemClick must come before the
		// first call, and items must be non-null by then.
		if(itemClickListener != null){
			container.removeAllViews();
			albumItems.clear();
			albumItems.addAll(items.values());

			for (int i = 0; i < albumItems.size(); i++) {
				AlbumItem item = albumItems.get(i);
				View view = LayoutInflater.from(getContext()).inflate(LayoutIds.view_select_image_item, null);
				container.addView(view);
				view.setOnClickListener(new ItemClickRelay(HorizontaList.this, item));
				ImageView iv = (ImageView) view.findViewById(R.id.select_iamge);
				// Each item's media must be an ImageEntry, or this cast throws ClassCastException.
				BitmapUtils.displayThumbnail(getContext(), (ImageEntry) item.getMedia(), iv, -1);
			}
			container.invalidate();
			// ListUpdater is posted to the UI thread's queue, so it runs after this rebuild
			// returns.
			container.post(new ListUpdater(this));
		}
	}


	public void scrollToRight() {
		fullScroll(View.FOCUS_RIGHT);
	}

	public ItemClickCallback getItemClick() {
		return itemClickListener;
	}

	public void setItemClick(ItemClickCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
