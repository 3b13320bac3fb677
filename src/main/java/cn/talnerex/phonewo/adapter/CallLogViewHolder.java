/*
 * Holds the text and icon views of one call record row. They are looked up once in the constructor
 * when CallLogAdapter.newView inflates the row, and the holder is stored in the row's tag for
 * bindView.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

@SuppressWarnings("all")
final class CallLogViewHolder {
	
	TextView nameText;
	TextView timeText;
	TextView stateText;
	TextView phoneText;
	ImageView markIcon;
	
	public CallLogViewHolder(View view) {
		nameText = (TextView) ViewAnimUtils.findView(view, ViewIds.user_name);
		phoneText = (TextView) ViewAnimUtils.findView(view, ViewIds.phone_number);
		timeText = (TextView) ViewAnimUtils.findView(view, ViewIds.call_time);
		stateText = (TextView) ViewAnimUtils.findView(view, ViewIds.call_state);
		markIcon = (ImageView) ViewAnimUtils.findView(view, ViewIds.call_mark);
	}
	
}
