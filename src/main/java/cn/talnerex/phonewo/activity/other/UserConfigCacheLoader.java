/*
 * During MainSplashTask, fills the user config cache through one raw query. It loads the
 * TUserConfig rows of those users that appear in TMessageItem.
 */
package cn.talnerex.phonewo.activity.other;

import android.database.Cursor;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.SizedCache;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;
import cn.talnerex.phonewo.utils.CursorUtils;

/**
 * @description: 读取会话用户的设置到缓存
 */
class UserConfigCacheLoader implements Loadable {
    final MainSplashTask owner;

    UserConfigCacheLoader(MainSplashTask mainSplashTask) {
        owner = mainSplashTask;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter db) {
        UserConfigUpdater userConfigUpdater = (UserConfigUpdater) db;
        // The subquery limits the rows to users whose id appears as an int_id in TMessageItem.
        Cursor cursor = userConfigUpdater.rawQuery("select * from TUserConfig where user_id in ( select int_id from TMessageItem ) ", null);
        // A null or empty cursor is closed and the cache is left untouched.
        if (cursor == null || cursor.getCount() <= 0) {
            CursorUtils.close(cursor);
            return;
        }
        SizedCache<Integer, UserConfig> userConfigCache = CacheManager.getInstance().getUserConfigCache();
        // When no cache is available the rows are skipped, but the cursor is still closed below.
        if(userConfigCache != null){
            while (cursor.moveToNext()) {
                UserConfig userConfig = UserConfigUpdater.fromCursor(cursor);
                // Rows that fromCursor cannot turn into a config are skipped. A repeated user id
                // replaces the earlier entry.
                if (userConfig != null) {
                    userConfigCache.put(userConfig.getUserId(), userConfig);
                }
            }
        }
        CursorUtils.close(cursor);
    }
}
