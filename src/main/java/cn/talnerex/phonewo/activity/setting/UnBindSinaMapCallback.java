package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.MapCallback;

import java.util.Map;

/**
 * Profile callback that passes the loaded Sina user map straight to the activity's
 * handleWeiboUserInfo.
 */
class UnBindSinaMapCallback implements MapCallback {
	final UnBindSinaAct activity;
	
	UnBindSinaMapCallback(UnBindSinaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded(Map<String, String> userMap) {
		activity.handleWeiboUserInfo(userMap);
	}
}
