/*
 * Passes each location the AMap client reports into the tracker's lastLocation field, which the
 * listener writes directly.
 */
package cn.talnerex.phonewo.service.push;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps the latest fix in the tracker.
 */
class LocationUpdateListener implements AMapLocationListener {

	final LocationTracker tracker;

	LocationUpdateListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix is skipped, so the previous one stays.
		if (location != null) {
			tracker.lastLocation = location;
		}
	}
}
