/*
 * Keeps a traceless bubble's icon, main and secondary labels, button and time label next to the
 * bubble that owns them.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class TracelessViewHolder {
	ImageView icon;
	TextView label;
	TextView subLabel;
	ImageButton button;

	TextView timeLabel;
	final BubbleTracelessBase parent;

	TracelessViewHolder(BubbleTracelessBase parent) {
		this.parent = parent;
	}
}
