/*
 * Keeps the label view of an over-length text bubble together with the bubble that owns it.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.TextView;

class OverLengthViewHolder {
	TextView label ; 
	final BubbleOverLengthText parent;

	OverLengthViewHolder(BubbleOverLengthText parent) {
		this.parent = parent;
	}
}
