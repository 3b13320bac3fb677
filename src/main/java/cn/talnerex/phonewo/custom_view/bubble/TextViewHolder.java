/*
 * Keeps a text bubble's label view alongside the bubble that owns it.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.TextView;

class TextViewHolder {
	TextView label;

	final BubbleText parent;

	TextViewHolder(BubbleText parent) {
		this.parent = parent;
	}
}
