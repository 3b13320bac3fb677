/*
 * View holder for one join application row; GroupApplyListAdapter attaches it empty in newView and
 * fills its four views in bindView.
 */
package cn.talnerex.phonewo.activity.group;

import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

final class ApplyItemHolder {
	
	final GroupApplyListAdapter outer;
	
	ApplyItemHolder(GroupApplyListAdapter outer) {
		this.outer = outer;
	}

	SimpleAsyncImageView avatarView;
	TextView nameView;
	TextView signView;
	Button agreeButton;
	
}
