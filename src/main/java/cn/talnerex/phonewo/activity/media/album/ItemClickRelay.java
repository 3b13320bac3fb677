/*
 * Passes a click on to the list's itemClickListener, with the item's id and the item as the tag;
 * does nothing when no listener is set.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.view.View;

class ItemClickRelay implements View.OnClickListener {
	final AlbumItem item;

	final HorizontaList list;

	ItemClickRelay(HorizontaList list, AlbumItem item) {
		this.list = list;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (list.itemClickListener != null)
			list.itemClickListener.onItemClicked(v, item.getId(), item);
	}
}
