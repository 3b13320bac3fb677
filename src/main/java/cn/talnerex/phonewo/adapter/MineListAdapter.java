/*
 * Shows rows built by ItemViewProvider objects and gives each row a background selector chosen by
 * its place in the list.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.base.ItemViewProvider;

import java.util.List;

public class MineListAdapter extends BaseListAdapter<ItemViewProvider> {

	public MineListAdapter(Context context, List<ItemViewProvider> list) {
		super(context, list);
	}

	@Override
	public View newView(LayoutInflater inflater, int i, ItemViewProvider t,
			ViewGroup viewGroup) {
		// The provider builds the row itself; null is passed as convertView, so no older view is
		// offered for reuse.
		return t.getItemView(getContext(), i, null, viewGroup);
	}

	@Override
	public void bindView(View view, int i, ItemViewProvider t) {

		setItemBackground(view, i);
	}

	/**
	 * With three rows, row 0 gets the top selector, row 1 the middle one and row 2 the bottom one.
	 * A single row gets the plain item selector, and an empty list sets nothing.
	 */
	private void setItemBackground(View view, int i) {
		if (getCount() == 1 && i == 0) {
			view.setBackgroundResource(DrawableResources.bg_mine_item_selector);
		} else if (getCount() > 1) {
			if (i == 0) {
				view.setBackgroundResource(DrawableResources.bg_mine_top_item_selector);
			} else if (i == getCount() - 1) {
				view.setBackgroundResource(DrawableResources.bg_mine_bottom_item_selector);
			} else {
				view.setBackgroundResource(DrawableResources.bg_mine_mid_item_selector);
			}
		}
	}

}
