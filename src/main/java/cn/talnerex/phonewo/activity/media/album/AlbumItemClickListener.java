/*
 * Forwards a tap on a selected-strip thumbnail to the activity, which unselects the item and tells
 * any set callback that its URI is now unchecked.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.view.View;

class AlbumItemClickListener implements ItemClickCallback{

	final  AlbumActivity act;

	AlbumItemClickListener(AlbumActivity act){
		this.act = act;
	}

	@Override
	public void onItemClicked(View view, long index, Object data) {
		AlbumItem item = (AlbumItem) data;
		if(item != null){
			act.removeSelected(item.getId());
			if(act.callback != null)
				act.callback.onImageChecked(item.getMedia().getUri(), false);
		}
	}
}
