/*
 * Handles a loaded profile map by clearing the loading state and, if the map has entries, copying
 * nickname, gender and avatar URL from SinaProfileCache into the profile-completion screen and
 * applying them.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.share.SinaProfileCache;

import java.util.Map;

class CompleteUserDetailOkCallback implements MapCallback
{
	final CompleteUserDetailAct activity;
	
	CompleteUserDetailOkCallback(CompleteUserDetailAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMapLoaded(final Map<String, String> map)
	{
		activity.dismissLoadingState();
		// An empty map leaves the screen's profile fields as they were.
		if(map.size() != 0)
		{
			activity.nickname = SinaProfileCache.nickname;
			activity.gender = SinaProfileCache.gender;
			activity.avatarUrl = SinaProfileCache.avatarUrl;
			
			activity.applyProfile();
		}
	}
}
