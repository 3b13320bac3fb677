/*
 * Click listener that forwards every click on its view to the friend-detail screen's
 * showOptionsDialog.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

class FriendDetailActionClickListener implements View.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailActionClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		owner.showOptionsDialog();
	}

}
