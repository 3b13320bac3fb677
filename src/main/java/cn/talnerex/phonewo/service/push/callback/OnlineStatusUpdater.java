/*
 * Applies a batch of friend online states in three steps. It first updates cached UserDetail
 * objects in memory, then writes the same online and network status to "TUserDetail" and "TFriend"
 * through their writers. Last, it broadcasts message 1000007 with the ids of the affected friends.
 * The writers read the friends list back from this object, so that list must not change while run
 * executes.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.PushManager;

import com.pcp.jni.STRU_FRIEND_ONLINE_INFO;

import java.util.ArrayList;

/**
 * 处理状态更新
 * 更新内存数据, 去更新数据库APP的状态
 */
class OnlineStatusUpdater implements Runnable {

    final FriendStateHandler handler;
    final ArrayList<STRU_FRIEND_ONLINE_INFO> friends;

    OnlineStatusUpdater(FriendStateHandler handler, ArrayList<STRU_FRIEND_ONLINE_INFO> friends) {
        this.handler = handler;
        this.friends = friends;
    }

    @Override
    public void run() {


        for (STRU_FRIEND_ONLINE_INFO friend : friends) {
            int friendId = friend._friendID;
            UserDetail userDetail = (UserDetail) CacheManager.getInstance()
                    .getUserDetailCache().get(friendId);
            // Friends missing from the cache are skipped here but are still written to both
            // tables.
            if (userDetail != null) {
                userDetail.setOnlineStatus(friend._onlineState);
                userDetail.setNetStatus(friend._netType);
            }
        }


        DBManager.getInstance().loadTable(
                "TUserDetail", new UserDetailOnlineWriter(this));

        DBManager.getInstance().loadTable(
                "TFriend", new FriendOnlineWriter(this));

        // Ids keep the order received, e.g. friends 5 and 9 give [5, 9] under "KEY_ARRAY".
        int[] mArray = new int[friends.size()];
        for (int i = 0; i < mArray.length; ++i) {
            mArray[i] = friends.get(i)._friendID;
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("KEY_ARRAY", mArray);
        PushManager.getInstance().sendMessage(
                1000007, bundle);


    }
}
