/*
 * Caches a bucket row's name, cover icon, count and selection mark views for reuse.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
	TextView name;
	ImageView icon;
	TextView count;
	TextView selectMark;

	final BucketListAdapter adapter;

	BucketViewHolder(BucketListAdapter adapter) {
		this.adapter = adapter;
	}
}
