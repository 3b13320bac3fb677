/*
 * Caches the header's text view so that recycled headers skip the lookup.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

class GroupMemberHeaderViewHolder {
	TextView headerText;
}
