/*
 * EmojiFaceAdapter reads each cell's item id in onItemClick. A face index from this page leads to
 * a typed face, and -1 leads to a delete.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.model.EmojiResources;

/**
 * One page of EmojiFaceAdapter: the faces from start to end (exclusive), then the delete key,
 * whose item id is -1. Each cell is a view_default_face ImageView.
 */
class EmojiGridAdapter extends BaseAdapter {

	private final Context context;
	private final int start;
	private final int end;

	EmojiGridAdapter(Context context, int start, int end) {
		this.context = context;
		this.start = start;
		this.end = end;
	}

	@Override
	public int getCount() {
		// The page has one more cell than it has faces, for the delete key. For start 20 and end
		// 40 that makes 21 cells.
		return end - start + 1;
	}

	@Override
	public Object getItem(int position) {
		// No item object is kept. Callers rely on getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// With start 20 and end 40, position 5 gives face 25 and position 20 gives -1.
		return position < end - start ? start + position : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = (ImageView) View.inflate(context, LayoutIds.view_default_face, null);
		}
		// The icon uses the same id mapping as clicks, so each picture always matches what its tap
		// does.
		int index = (int) getItemId(position);
		view.setImageResource(index < 0 ? DrawableResources.ic_delete2_selector : EmojiResources.getIconIds()[index]);
		return view;
	}
}
