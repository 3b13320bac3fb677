/*
 * View holder that caches one friend row's avatar, name, invite button and section-header views.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class FriendViewHolder {
	SimpleAsyncImageView avatar;
	TextView nameView;
	Button inviteButton;
	TextView firstCharView;
	final FriendsListAdapter adapter;
	FriendViewHolder(FriendsListAdapter adapter) {
		this.adapter = adapter;
	}
}
