/*
 * Handles a loaded profile map on the profile-completion screen by clearing the loading state and,
 * if the map has entries, copying nickname, gender and avatar URL from TencentProfileCache into
 * the screen before applying them.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.share.TencentProfileCache;

import java.util.Map;

class CompleteUserDetailMasterCallback implements MapCallback
{
	final CompleteUserDetailAct activity;
	
	CompleteUserDetailMasterCallback(CompleteUserDetailAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMapLoaded(final Map<String, String> map)
	{
		activity.dismissLoadingState();
		// The map only acts as a signal here: its size is checked, but the values come from the
		// cache.
		if(map.size() != 0)
		{
			activity.nickname = TencentProfileCache.nickname;
			activity.gender = TencentProfileCache.gender;
			activity.avatarUrl = TencentProfileCache.avatarUrl;
			
			activity.applyProfile();
		}
	}
}
