package cn.talnerex.phonewo.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.remote.IPNData;

/**
 * On a date change, after the base receiver starts services, resets the remote data service if one
 * is available, then disconnects the ServiceClient.
 */
public class DateChangeReceiver extends BaseReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// A RemoteException from reset skips the disconnect and is only printed.
		try {
			IPNData dataService = ServiceClient.getInstance().getDataService();
			if(null != dataService){
				dataService.reset();
			}
			ServiceClient.getInstance().disconnect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
