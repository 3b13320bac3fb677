/*
 * On an alarm broadcast, lets the base receiver start services, then asks the ServiceClient
 * singleton to connect.
 */
package cn.talnerex.phonewo.service.receiver;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.service.ServiceClient;

public class AlarmReceiver extends BaseReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		ServiceClient.getInstance().connect();
	}

}
