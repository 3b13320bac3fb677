/*
 * Click listener that rebuilds the friend-detail screen by calling initRootViews on its owner.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

class FriendDetailReloadClickListener implements View.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailReloadClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		owner.initRootViews();
	}

}
