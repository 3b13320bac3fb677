/*
 * Holds the views of one post cell, set in newView, so bindView can fill them without searching
 * the layout again.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 动态列表的item
 *
 */
class FindItemHolder {
	final BaseListAdapter<?> adapter;
	ImageView image;
	TextView description;
	TextView time;
	TextView browse; // 浏览数
	TextView interact; // 互动数
	ImageView label;

	FindItemHolder(BaseListAdapter<?> adapter) {
		this.adapter = adapter;
	}

}
