/*
 * Holds the title view of one date header built by GroupApplyListAdapter.getHeaderView.
 */
package cn.talnerex.phonewo.activity.group;

import android.widget.TextView;

final class DateHeaderHolder {

	final GroupApplyListAdapter outer;
	
	DateHeaderHolder(GroupApplyListAdapter outer) {
		this.outer = outer;
	}

	TextView titleView;
	
}
