package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.push.NewFriendDao;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;

/**
 * Another user added this one: the request is stored as a new friend under the name the server
 * gave, and status 5 tells the UI.
 */
class BeAddedFriendTask implements Runnable {

    final FriendStateHandler handler;
    final int friendId;
    final String name;

    BeAddedFriendTask(FriendStateHandler handler, int friendId, String name) {
        this.handler = handler;
        this.friendId = friendId;
        this.name = name;
    }

    @Override
    public void run() {
        if (NewFriendDao.insertNewFriend(friendId, name, PushManager.getInstance().getServerTime())) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_USER_ID", friendId);
            SyncStatusNotifier.getInstance().notifyStatus(5, bundle);
        }
    }
}
