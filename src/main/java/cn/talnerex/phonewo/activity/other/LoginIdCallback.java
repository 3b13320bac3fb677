/*
 * Takes the id from a profile map after verification and records it as the Sina open id, setting
 * the account type to 5.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.Map;

class LoginIdCallback implements MapCallback
{
	final LoginIdVerifyCallback callback;
	
	LoginIdCallback(LoginIdVerifyCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onMapLoaded(final Map<String, String> map)
	{
		// A null map, or one without "id", is ignored, and the loading state is not cleared here.
		if(map != null && map.containsKey("id"))
		{
			callback.activity.sinaOpenId = map.get("id");
			ServiceClient.getInstance().setAccountType(callback.activity.sinaOpenId, (byte) 5);
		}
	}
}
