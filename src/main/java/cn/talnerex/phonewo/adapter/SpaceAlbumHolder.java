/*
 * Keeps an album cell's image view so bindView can load a thumbnail into it.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;

/**
 * 用户空间相册列表item
 *
 */
class SpaceAlbumHolder {
	final SpaceAlbumAdapter adapter;
	ImageView image;

	SpaceAlbumHolder(SpaceAlbumAdapter adapter) {
		this.adapter = adapter;
	}

}
