/*
 * Loadable that looks up a friend's name by id in the temporary friend table, puts it in the
 * caller's ResultHolder and caches it in CacheManager's string cache under that id.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTempQuery;

final class FriendTempNameCallback implements Loadable {
    final int intId;
    final ResultHolder holder;

    FriendTempNameCallback(int i, ResultHolder resultholder) {
        intId = i;
        holder = resultholder;
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        FriendTemp temp = ((FriendTempQuery) databasetableadapter).findByFriendId(intId);
        // When no row is found, the marker UNKOWN is cached and holder.stringResult is left
        // unchanged. A later getUserName then finds a non-null cache entry, skips the table and
        // returns an empty string.
        if (temp != null) {
            holder.stringResult = temp.getFriendName();
            CacheManager.getInstance().getStringCache().put(intId, holder.stringResult);
        } else {
            CacheManager.getInstance().getStringCache().put(intId, "UNKOWN");
        }
    }

    @Override
    public void load() {
    }
}
