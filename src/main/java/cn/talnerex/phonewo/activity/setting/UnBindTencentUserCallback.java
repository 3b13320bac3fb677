/*
 * Profile callback from a successful Tencent login. It hands the user map to the activity's
 * handleTencentUserInfo.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.MapCallback;

import java.util.Map;

class UnBindTencentUserCallback implements MapCallback {
	final UnBindTencentLoginCallback callback;
	
	UnBindTencentUserCallback(UnBindTencentLoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onMapLoaded(Map<String, String> userMap) {
		callback.activity.handleTencentUserInfo(userMap);
	}
}
