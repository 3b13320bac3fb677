package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.SizedCache;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable2;

/**
 * Friend lookups through the friend cache; a miss reads the row from TFriend and caches it.
 * listeners.MessageDispatcher evicts entries when friend states change.
 */
public class FriendManager {

    /**
     * Returns null when the user is not a friend.
     */
    public static Friend getFriend(final int userId) {
        SizedCache<Integer, Friend> cache = CacheManager.getInstance().getFriendCache();
        Friend friend = cache.get(userId);
        if (friend == null) {
            final ResultHolder result = new ResultHolder();
            ServiceClient.getInstance().loadTableInto("TFriend", new Loadable() {
                @Override
                public void load(DatabaseTableAdapter adapter) {
                    result.value = ((FriendTable2) adapter).findByUserId(userId);
                }

                @Override
                public void load() {
                }
            });
            friend = (Friend) result.value;
            if (friend != null) {
                cache.put(userId, friend);
            }
        }
        return friend;
    }
}
