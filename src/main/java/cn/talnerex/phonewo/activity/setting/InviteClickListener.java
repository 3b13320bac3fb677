/*
 * Click listener that opens the invite screen for one friend. It passes the friend's name under
 * the "name" extra.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Intent;
import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final FriendsListAdapter adapter;
	final FriendItem friend;
	InviteClickListener(FriendsListAdapter adapter, FriendItem friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		// The adapter's activity serves as the Context for the intent and for startActivity.
		Intent intent = new Intent(adapter.activity, InviteThirdAccountAct.class);
		intent.putExtra("name", friend.name);
		adapter.activity.startActivity(intent);
	}
}
