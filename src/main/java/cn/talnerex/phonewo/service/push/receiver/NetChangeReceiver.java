/*
 * Reacts to connectivity broadcasts by resetting contact sync and the push session, then
 * restarting or stopping push traffic. It reads the network type from PushManager. On WLAN, it
 * acts only when the SSID changed, and the last SSID and event time are kept in static fields
 * shared by every instance. With no network, it stops dispatch, probing and the push connection.
 */
package cn.talnerex.phonewo.service.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.talnerex.phonewo.service.ServerConfig;
import cn.talnerex.phonewo.service.push.ConnectionHelper;
import cn.talnerex.phonewo.service.push.ContactSyncManager;
import cn.talnerex.phonewo.service.push.PushDispatcher;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.receiver.BaseReceiver;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class NetChangeReceiver extends BaseReceiver {
	private static String lastSsid = null;
	private static long lastEventTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		long currentTime = System.currentTimeMillis();
		// Debounce: events within 500 ms of the last handled one are dropped; with lastEventTime
		// 1000, an event at 1400 is ignored and one at 1600 is handled.
		if (currentTime - lastEventTime > 500) {
			int keepAlive = ServerConfig.getInstance().getKeepAlive();
			PushManager.getInstance().updateNetworkType();
			// -1: no network, 2: WLAN
			if (PushManager.getInstance().getNetworkType() != -1) {
				if (PushManager.getInstance().getNetworkType() == 2) {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					String currentSsid = wifiInfo.getSSID();

					// A blank SSID always counts as a change, so unreadable WLAN names still
					// trigger a reset.
					if (PinyinUtils.isBlank(currentSsid) || !currentSsid.equals(lastSsid)) {
						lastSsid = currentSsid;
						resetPushState();
					} else {
						// Returning here leaves lastEventTime untouched, so an unchanged network
						// does not start a new 500 ms window.
						return;
					}
				} else {
					lastSsid = null;
					resetPushState();
				}
				boolean isKeyboardShown = KeyboardUtils.isKeyboardShown();
				if (keepAlive == 1 || isKeyboardShown) {
					// The second argument is true only while PushManager reports it is not ready.
					ConnectionHelper.getInstance().startProbing(true, !PushManager.getInstance().isReady());
				}
			} else {
				PushDispatcher.getInstance().stopAll();
				ConnectionHelper.getInstance().stopProbing();
				resetPushState();
				PushManager.getInstance().disconnect();
				lastSsid = null;
			}

			lastEventTime = System.currentTimeMillis();
			super.onReceive(context, intent);
		}
	}

	/**
	 * Returning false keeps BaseReceiver from starting services on every network broadcast.
	 */
	@Override
	protected boolean shouldResetCache() {
		return false;
	}

	private void resetPushState() {
		ContactSyncManager.getInstance().resetSync();
		PushManager.getInstance().resetSessionState((byte) 0);
	}
}
