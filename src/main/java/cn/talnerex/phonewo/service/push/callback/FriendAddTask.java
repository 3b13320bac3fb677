package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.push.NewFriendDao;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.UserConfigManager;
import cn.talnerex.phonewo.service.push.command.FriendCommand;

/**
 * Finishes a successful friend add: a positive direction (the other user had added this one) makes
 * the two mutual friends, state 0, otherwise state 1. The request from that user is marked
 * handled, the list is fetched again and 3000044 is sent.
 */
class FriendAddTask implements Runnable {

    final FriendStateHandler handler;
    final byte direction;
    final int friendId;
    final byte token;
    final Bundle bundle;

    FriendAddTask(FriendStateHandler handler, byte direction, int friendId, byte token, Bundle bundle) {
        this.handler = handler;
        this.direction = direction;
        this.friendId = friendId;
        this.token = token;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(token));
        UserConfigManager.getInstance().updateFriendsState(friendId, direction > 0 ? 0 : 1);
        NewFriendDao.updateNewFriendState(friendId, 1);
        FriendCommand.getFriendList2();
        PushManager.getInstance().sendMessage(3000044, bundle);
    }
}
