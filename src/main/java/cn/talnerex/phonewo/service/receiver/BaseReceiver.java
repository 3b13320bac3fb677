/*
 * Base for the app's receivers: onReceive starts ServiceClient services unless a subclass
 * overrides shouldResetCache to return false.
 */
package cn.talnerex.phonewo.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.service.ServiceClient;

public abstract class BaseReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(shouldResetCache()){
			ServiceClient.getInstance().startServices();
		}
	}

	protected boolean shouldResetCache(){
		return true;
	}
}
