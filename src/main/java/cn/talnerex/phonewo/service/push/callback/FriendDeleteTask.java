package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.UserConfigManager;
import cn.talnerex.phonewo.service.push.command.FriendCommand;

/**
 * Finishes a friend deletion: on success the user is no longer a mutual friend and the list is
 * fetched again; the result goes back as 3000034.
 */
class FriendDeleteTask implements Runnable {

    final FriendStateHandler handler;
    final int friendId;
    final byte token;
    final int result;
    final Bundle bundle;

    FriendDeleteTask(FriendStateHandler handler, int friendId, byte token, int result, Bundle bundle) {
        this.handler = handler;
        this.friendId = friendId;
        this.token = token;
        this.result = result;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (result == 0) {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(token));
            UserConfigManager.getInstance().updateFriendsState(friendId, 1);
            FriendCommand.getFriendList2();
        }
        bundle.putInt("KEY_RESULT", result);
        PushManager.getInstance().sendMessage(3000034, bundle);
    }
}
