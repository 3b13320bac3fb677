package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the map SDK's location fix. It is an android.location.Location, so callers read
 * latitude and longitude the usual way.
 */
public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
