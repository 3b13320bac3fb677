/*
 * Checks a loaded Sina profile against the signed-in user's Sina uid. Friends are loaded only when
 * they match.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

import java.util.Map;

class UidCheckCallback implements MapCallback {
	final ThirdAccountFriendsAct activity;
	
	UidCheckCallback(ThirdAccountFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded(Map<String, String> userMap) {
		// A map without "id" leads to no action, so the loading state stays as it was.
		if (userMap.containsKey("id")) {
			// A different uid only ends the loading state. A matching uid loads platform 5 friends
			// through FriendsLoadCallback.
			if (!userMap.get("id").equals(LoginUserManager.getInstance().getCurrentUser().getSinaUid())) {
				activity.dismissLoadingState();
			} else {
				ResourceReleaser.getInstance().loadFriends(
						5,
						new FriendsLoadCallback(this));
			}
		}
	}
}
