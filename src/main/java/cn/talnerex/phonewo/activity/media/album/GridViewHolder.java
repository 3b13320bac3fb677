/*
 * Caches a grid cell's image and checkbox views for reuse.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.widget.CheckBox;
import android.widget.ImageView;

class GridViewHolder {
	ImageView image;
	CheckBox checkBox;

	final AlbumGridAdapter adapter;

	GridViewHolder(AlbumGridAdapter adapter) {
		this.adapter = adapter;
	}
}
