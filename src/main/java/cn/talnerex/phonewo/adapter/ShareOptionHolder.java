/*
 * Holds a share cell's icon, label and red-dot views, filled in newView and read in bindView and
 * the click listener.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分享列表item
 */
class ShareOptionHolder {
	final ShareOptionAdapter adapter;
	ImageView icon;
	TextView text;
	View redDot;

	ShareOptionHolder(ShareOptionAdapter adapter) {
		this.adapter = adapter;
	}

}
