/*
 * Holds one goods cell's views; GoodsAdapter.newView sets them and bindView reads them back from
 * the view tag.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

@SuppressWarnings("all")
final class GoodsViewHolder {

	final GoodsAdapter adapter;
	SimpleAsyncImageView image;
	ImageView selectedMark;
	ImageView downloadIcon;
	ProgressWheel progressWheel;

	GoodsViewHolder(GoodsAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
