/*
 * Caches the child views of a recent-online-user row.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class RecentOnlineUserViewHolder {
	SimpleAsyncImageView avatar;
	TextView genderAge;
	TextView nameView;
	TextView distanceTime;
	TextView label;

	/**
	 * Must run on a row inflated from the recent-online layout, since each field is looked up by
	 * its view id there; an id that is not found leaves that field null.
	 */
	void bindViews(View view){
		avatar = (SimpleAsyncImageView) view.findViewById(ViewIds.avatar_icon);
		genderAge = (TextView) view.findViewById(ViewIds.sex_age_tv);
		nameView = (TextView) view.findViewById(ViewIds.name_tv);
		distanceTime = (TextView) view.findViewById(ViewIds.distance_time_tv);
		label = (TextView) view.findViewById(ViewIds.mylabel);
	}
}
