package cn.talnerex.phonewo.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.upload.UploadService;

/**
 * Pauses uploads when neither WLAN nor mobile data is connected. When either is connected, it runs
 * the base receiver.
 */
public class NetChangeReceiver extends BaseReceiver {
	private static long lastReceiveTime = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		long diff = System.currentTimeMillis() - lastReceiveTime;
		try {
			// Broadcasts within 500 ms of the last connected one are ignored.
			if (diff > 500) {
				ConnectivityManager cm = (ConnectivityManager) PNApplication.getAppContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobWork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// 2: WLAN, 1: mobile, -1: no network
				int mNetWorkType = -1;
				// WLAN is checked first, so it wins when both networks report connected.
				if (null != wifiNet && wifiNet.isConnected())
					mNetWorkType = 2;
				else if (null != mobWork && mobWork.isConnected())
					mNetWorkType = 1;

				// Only a connected result stamps lastReceiveTime, so disconnect events are never
				// throttled.
				if (mNetWorkType == -1) {
					UploadService.getInstance().pauseUpload();
				} else {
					lastReceiveTime = System.currentTimeMillis();
					super.onReceive(context, intent);
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
