/*
 * Profile callback from a successful Sina login. It passes the user map to the activity's
 * handleWeiboUserInfo.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.MapCallback;

import java.util.Map;

class UnBindSinaUserCallback implements MapCallback {
	final UnBindSinaLoginCallback callback;
	
	UnBindSinaUserCallback(UnBindSinaLoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onMapLoaded(Map<String, String> userMap) {
		callback.activity.handleWeiboUserInfo(userMap);
	}
}
