/*
 * Runs on a ThreadManager worker after the server accepts adding a user to the blacklist. It drops
 * the user from the friend token cache and deletes their rows from four message and new-friend
 * tables. It then reports the outcome as message 3000038, saves the blacklist token and sets the
 * user's friend state to 1. The Bundle comes from FriendStateHandler already holding the user id
 * and the three list tokens; this task adds only KEY_RESULT.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.FriendTokenManager;
import cn.talnerex.phonewo.service.push.NewFriendDao;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushManager2;
import cn.talnerex.phonewo.service.push.UserConfigManager;

class BlackListRemoveTask implements Runnable {

    final FriendStateHandler handler;
    final int userId;
    final Bundle bundle;
    final byte token;

    BlackListRemoveTask(FriendStateHandler handler, int userId, Bundle bundle, byte token){
        this.handler = handler;
        this.userId = userId;
        this.bundle = bundle;
        this.token = token;
    }

    @Override
    public void run() {
        FriendTokenManager.getInstance().clear();
        boolean removed = FriendTokenManager.removeFriend(userId);
        FriendTokenManager.getInstance().load();
        NewFriendDao.hasNewFriend(userId);

        DBManager.getInstance().loadTable("TPNMessage",
                new PnMessageDeleteCallback(this));
        DBManager.getInstance().loadTable("TPNMessageTemp",
                new PnMessageTempDeleteCallback(this));
        DBManager.getInstance().loadTable("TMessageItem",
                new MessageItemDeleteCallback(this));
        DBManager.getInstance().loadTable("TNewFriend",
                new NewFriendDeleteCallback(this));
        // The result is 0 when removeFriend reported success and -1 otherwise.
        // FriendStateHandler's failure path posts the same message id with the server's own code.
        bundle.putInt("KEY_RESULT", removed ? 0 : -1);
        PushManager.getInstance().sendMessage(3000038, bundle);

        // The byte token widens to int with its sign, so a token byte of -2 is stored as -2. The
        // current and the new blacklist keys get the same value.
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_BLACKLIST_TOKEN", Integer.valueOf(token));
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(token));

        UserConfigManager.getInstance().updateFriendsState(userId, 1);
        PushManager2.clearMessages(userId);
    }
}
