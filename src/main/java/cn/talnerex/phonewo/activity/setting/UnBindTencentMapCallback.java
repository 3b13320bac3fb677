/*
 * Profile callback that passes the loaded Tencent user map to the activity's
 * handleTencentUserInfo.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.MapCallback;

import java.util.Map;

class UnBindTencentMapCallback implements MapCallback {
	final UnBindTencentAct activity;
	
	UnBindTencentMapCallback(UnBindTencentAct activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded(Map<String, String> userMap) {
		activity.handleTencentUserInfo(userMap);
	}
}
