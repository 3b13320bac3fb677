/*
 * Takes the uid from a profile map after verification and records it as the Tencent open id,
 * setting the account type to 4.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.Map;

class LoginUidCallback implements MapCallback
{
	final LoginVerifyCallback callback;
	
	LoginUidCallback(LoginVerifyCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onMapLoaded(final Map<String, String> map)
	{
		// A null map, or one without "uid", is ignored, and the loading state is not cleared here.
		if(map != null && map.containsKey("uid"))
		{
			callback.activity.tencentOpenId = map.get("uid");
			ServiceClient.getInstance().setAccountType(callback.activity.tencentOpenId, (byte) 4);
		}
	}
}
