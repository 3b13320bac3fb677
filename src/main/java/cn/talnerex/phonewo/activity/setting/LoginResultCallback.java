/*
 * Login result handler for the friends screen: on success it requests the friend list, on failure
 * it closes the screen.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.BooleanCallback;

class LoginResultCallback implements BooleanCallback {
	final ThirdAccountFriendsAct activity;
	
	LoginResultCallback(ThirdAccountFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		if (result == true) {
			activity.requestFriendList();
		} else {
			activity.finish();
		}
	}
}
