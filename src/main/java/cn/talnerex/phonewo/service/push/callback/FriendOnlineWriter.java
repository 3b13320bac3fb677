/*
 * Copies online and network status from the OnlineStatusUpdater's friend batch into rows matched
 * by user_id, one update per friend; OnlineStatusUpdater runs it against "TFriend".
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import com.pcp.jni.STRU_FRIEND_ONLINE_INFO;

/**
 * Set friend ONLINE STATE
 */
class FriendOnlineWriter implements Loadable {

    final OnlineStatusUpdater parent;

    FriendOnlineWriter(OnlineStatusUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter dao) {


        // Only update is called, so a friend with no matching row adds no row.
        for (STRU_FRIEND_ONLINE_INFO friend : parent.friends) {
            ContentValues c = new ContentValues();
            c.put("online_status", friend._onlineState);
            c.put("net_status", friend._netType);
            dao.update(c, "user_id=" + friend._friendID, null);
        }
    }

}
