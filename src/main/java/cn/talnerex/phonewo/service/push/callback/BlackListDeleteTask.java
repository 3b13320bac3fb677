/*
 * Does the local part of a black list removal: FriendTokenManager is cleared, the user is dropped
 * through dropUser, and the manager is loaded again before the UI hears the outcome. The result
 * rides in the bundle the caller passed in, and both stored black list tokens are then set to the
 * token given.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.push.FriendTokenManager;
import cn.talnerex.phonewo.service.push.PushManager;

/**
 * Finishes taking a user off the black list: the user's rows leave TFriendTemp and TFriend, the
 * black list token is confirmed and 3000040 is sent.
 */
class BlackListDeleteTask implements Runnable {

    final FriendStateHandler handler;
    final int userId;
    final byte token;
    final Bundle bundle;

    BlackListDeleteTask(FriendStateHandler handler, int userId, byte token, Bundle bundle) {
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // clear() and load() come before and after the drop, so the manager is loaded again only
        // once the rows have changed.
        FriendTokenManager.getInstance().clear();
        boolean removed = FriendTokenManager.dropUser(userId, false);
        FriendTokenManager.getInstance().load();

        // A false from dropUser becomes -1, so the UI sees 0 only when the drop succeeded.
        bundle.putInt("KEY_RESULT", removed ? 0 : -1);
        PushManager.getInstance().sendMessage(3000040, bundle);

        // Both keys get the same token, so the confirmed token and the newest announced one agree
        // afterwards.
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_BLACKLIST_TOKEN", Integer.valueOf(token));
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(token));
    }
}
