/*
 * Keeps one process-wide AMap location session. Starts are moved onto the main thread, each start
 * arms a 30-second stop, and the latest fix is cached for callers. Start and stop both synchronize
 * on the listener, so creating and destroying the proxy cannot interleave.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.talnerex.phonewo.PNApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 位置追踪器
 */
public final class LocationTracker {

	private static final LocationTracker instance = new LocationTracker();

	private LocationTracker() {}

	public static LocationTracker getInstance() {
		return instance;
	}

	private LocationManagerProxy locationManager;
	// 最后一次发起定位的时间戳
	private long lastFixTime;
	// 最后一次获取到的位置信息
	AMapLocation lastLocation;

	// 消息处理
	Handler handler = new LocationHandler(this, Looper.getMainLooper());

	// 地图位置改变监听
	AMapLocationListener listener = new LocationUpdateListener(this);

	/**
	 * 发起定位请求
	 */
	public void requestLocation() {
		// Off the main thread, message 1 makes LocationHandler call startLocationUpdates on the
		// main looper.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			startLocationUpdates();
		} else {
			// 发送消息到主线程
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 启动定位
	 */
	final void startLocationUpdates() {
		synchronized (listener) {
			// Each start re-arms the timeout, so updates stop 30 seconds after the latest request,
			// even when a session is already running.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 30000);
			if (locationManager == null) {
				locationManager = LocationManagerProxy.getInstance(PNApplication.getAppContext());
				try {
					// 定位方式 最小时间 最小距离
					locationManager.requestLocationUpdates("lbs", 5000, 10, listener);
				} catch (IllegalArgumentException e) {
					// A rejected registration cancels the timed stop that was just armed.
					handler.removeMessages(0);
				}
				// Staleness in getLocation is measured from this session start time.
				lastFixTime = SystemClock.uptimeMillis();
			}
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocationUpdates() {
		synchronized (listener) {
			if (locationManager != null) {
				handler.removeMessages(0);
				locationManager.removeUpdates(listener);
				locationManager.destroy();
				locationManager = null;
			}
		}
	}

	/**
	 * 获取当前最新地理位置
	 * @param effect 是否在位置缺失或过期时重新定位
	 */
	public AMapLocation getLocation(boolean effect) {
		// With effect set, a missing fix or a session started 900000 ms (15 minutes) ago or more
		// triggers a new request. The cached value is still returned at once and may be null.
		if (effect) {
			// 判断是否过期
			long curTicks = SystemClock.uptimeMillis();
			// 当前没有位置信息，超过15分钟 重新定位位置
			if (lastLocation == null || (curTicks - lastFixTime >= 900000)) {
				this.requestLocation();
			}
		}
		return lastLocation;
	}

	public AMapLocation getCurrentLocation() {
		return getLocation(true);
	}

}
