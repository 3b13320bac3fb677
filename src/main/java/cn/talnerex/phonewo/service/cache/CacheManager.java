/*
 * Holds one process-wide set of in-memory LRU caches, created lazily by getInstance: four
 * entry-counted caches for user details, friends, user configs and user names, and one bitmap
 * cache bounded by memory. Callers take a cache through its getter and read or write it directly,
 * and clearAll empties all five at once.
 */
package cn.talnerex.phonewo.service.cache;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.model.UserDetail;

/**
 * The in-memory caches of the UI process, keyed by user id (or by file path for bitmaps).
 */
public class CacheManager {

    private static CacheManager instance;

    /**
     * SizedCache does not override sizeOf here, so each entry counts as one unit and this cache
     * keeps at most 200 users, dropping the least recently used beyond that.
     */
    private final SizedCache<Integer, UserDetail> userDetailCache = new SizedCache<Integer, UserDetail>(200);

    private final SizedCache<Integer, Friend> friendCache = new SizedCache<Integer, Friend>(200);

    private final SizedCache<Integer, UserConfig> userConfigCache = new SizedCache<Integer, UserConfig>(200);

    /** User names by user id. */
    private final SizedCache<Integer, String> stringCache = new SizedCache<Integer, String>(200);

    /** An eighth of the heap. */
    private final ImageCache bitmapCache = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

    /**
     * Synchronized so that threads racing on first use build only one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public SizedCache<Integer, UserDetail> getUserDetailCache() {
        return userDetailCache;
    }

    public SizedCache<Integer, Friend> getFriendCache() {
        return friendCache;
    }

    public SizedCache<Integer, UserConfig> getUserConfigCache() {
        return userConfigCache;
    }

    public SizedCache<Integer, String> getStringCache() {
        return stringCache;
    }

    public ImageCache getBitmapCache() {
        return bitmapCache;
    }

    public void clearAll() {
        userDetailCache.evictAll();
        friendCache.evictAll();
        userConfigCache.evictAll();
        stringCache.evictAll();
        bitmapCache.evictAll();
    }
}
