/*
 * Runs location commands on the looper it is given. What 0 sends PushManager message 1000021 and
 * then stops updates, and what 1 starts them.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationHandler extends Handler {
	final LocationTracker tracker;

	LocationHandler(LocationTracker givenTracker, Looper looper) {
		super(looper);
		tracker = givenTracker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// 停止地图定位
			PushManager.getInstance().sendMessage(1000021, null);
			tracker.stopLocationUpdates();
		} else if (msg.what == 1) {
			// 启动地图定位
			tracker.startLocationUpdates();
		}
	}
}
