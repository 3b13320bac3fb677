/*
 * Click listener that does nothing. The adapter attaches it to the add button of registered
 * friends.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final FriendsListAdapter adapter;
	EmptyClickListener(FriendsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}

}
