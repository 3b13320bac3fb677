package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.db.DBManager;

/**
 * Releases what must not be cut off mid-way before the process is killed: the open user database
 * and the in-memory caches.
 */
public class AppCleaner {

	public static void clean() {
		DBManager.getInstance().closeDatabase();
		CacheManager.getInstance().clearAll();
	}
}
