/*
 * Receives the friend lists loaded for the Sina platform and hands them to the friends screen. An
 * empty uid list is treated as a load failure.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FriendsLoadCallback implements ListCallback {
	final UidCheckCallback callback;
	
	FriendsLoadCallback(UidCheckCallback activity) {
		this.callback = activity;
	}

	@Override
	public void onStringListLoaded(ArrayList<String> uids) {
		// No uids means nothing to query, so the failure display is posted to the UI thread
		// instead of making a request.
		if (uids.size() == 0) {
			callback.activity.runOnUiThread(new LoadFailedRunnable(this));
		} else {
			callback.activity.queryThirdFriends(uids, (byte) 2);
		}
	}

	@Override
	public void onMapListLoaded(List<Map<String, String>> userMaps) {
		// Replaces the activity's friendMaps with the loaded list; no copy is made here.
		callback.activity.friendMaps = userMaps;
	}
}
