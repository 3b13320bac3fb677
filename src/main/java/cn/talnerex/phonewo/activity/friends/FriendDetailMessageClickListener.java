/*
 * A click opens the single-message screen for the friend whose detail is shown, keyed by
 * owner.userId.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;

class FriendDetailMessageClickListener implements View.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailMessageClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		SingleMessageDetailAct.start(owner.getActivityContext(), owner.userId);
	}

}
