/*
 * Writes each friend's online and network status from the OnlineStatusUpdater batch into the row
 * with the matching user_id. OnlineStatusUpdater runs it against "TUserDetail", mirroring
 * FriendOnlineWriter for "TFriend".
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import com.pcp.jni.STRU_FRIEND_ONLINE_INFO;

/**
 * Set user detail ONLINE STATE
 */
class UserDetailOnlineWriter implements Loadable {

    final OnlineStatusUpdater parent;

    UserDetailOnlineWriter(OnlineStatusUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {

        // One update per friend, and no inserts, so friends without a row add nothing.
        for (STRU_FRIEND_ONLINE_INFO friend : parent.friends) {

            ContentValues c = new ContentValues();
            c.put("online_status", friend._onlineState);
            c.put("net_status", friend._netType);
            databaseTableAdapter.update(
                    c, "user_id=" + friend._friendID, null);


        }
    }

}
