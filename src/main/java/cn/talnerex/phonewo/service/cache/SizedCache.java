package cn.talnerex.phonewo.service.cache;

import android.util.LruCache;

/**
 * A least-recently-used map that holds at most maxSize entries (or units, where sizeOf says so).
 */
public class SizedCache<K, V> extends LruCache<K, V> {

    public SizedCache(int maxSize) {
        super(maxSize);
    }
}
