/*
 * Every getInstance call ignores the context and returns a new manager with its own map from
 * listener to worker thread, so removeUpdates and destroy reach only listeners registered on that
 * same manager. A repeat request for a listener replaces its thread, minTime is raised to at least
 * 1000 ms, and an unparsable property falls back to the fixed place.
 */
package com.amap.api.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map SDK's location manager. There is no positioning device here: the position
 * comes from the Java system properties phonewo.latitude and phonewo.longitude (a fixed place when
 * they are unset). As with the real one, each request gets its fixes on a worker thread: the first
 * at once, later ones every minTime ms when the position has moved by at least minDistance metres.
 */
public class LocationManagerProxy {

    static final double DEFAULT_LATITUDE = 39.9087;
    static final double DEFAULT_LONGITUDE = 116.3975;

    private final Map<AMapLocationListener, Thread> workers = new HashMap<AMapLocationListener, Thread>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        synchronized (workers) {
            removeUpdates(listener);
            Thread worker = new Thread(new Updates(provider, Math.max(minTime, 1000L), minDistance, listener), "location-" + provider);
            worker.setDaemon(true);
            workers.put(listener, worker);
            worker.start();
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        synchronized (workers) {
            Thread worker = workers.remove(listener);
            if (worker != null) {
                worker.interrupt();
            }
        }
    }

    public void destroy() {
        synchronized (workers) {
            for (Thread worker : workers.values()) {
                worker.interrupt();
            }
            workers.clear();
        }
    }

    static AMapLocation currentFix(String provider) {
        AMapLocation location = new AMapLocation(provider);
        location.setLatitude(readDegrees("phonewo.latitude", DEFAULT_LATITUDE));
        location.setLongitude(readDegrees("phonewo.longitude", DEFAULT_LONGITUDE));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static double readDegrees(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static final class Updates implements Runnable {
        private final String provider;
        private final long minTime;
        private final float minDistance;
        private final AMapLocationListener listener;

        Updates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
            this.provider = provider;
            this.minTime = minTime;
            this.minDistance = minDistance;
            this.listener = listener;
        }

        @Override
        public void run() {
            AMapLocation last = null;
            while (!Thread.currentThread().isInterrupted()) {
                AMapLocation fix = currentFix(provider);
                if (last == null || last.distanceTo(fix) >= minDistance) {
                    last = fix;
                    listener.onLocationChanged(fix);
                }
                try {
                    Thread.sleep(minTime);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
