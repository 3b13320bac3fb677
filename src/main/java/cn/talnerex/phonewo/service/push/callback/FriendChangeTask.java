package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.push.command.FriendCommand;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;

/**
 * Someone changed how they stand with this user: the new friend token is noted and the whole list
 * is fetched again, which FriendListSyncTask stores.
 */
class FriendChangeTask implements Runnable {

    final FriendStateHandler handler;
    final ArrayList<STRU_FRIEND_EX_INFO> changes;
    final byte friendListToken;
    final byte blackListToken;
    final byte strangerListToken;

    FriendChangeTask(FriendStateHandler handler, ArrayList<STRU_FRIEND_EX_INFO> changes, byte friendListToken,
            byte blackListToken, byte strangerListToken) {
        this.handler = handler;
        this.changes = changes;
        this.friendListToken = friendListToken;
        this.blackListToken = blackListToken;
        this.strangerListToken = strangerListToken;
    }

    @Override
    public void run() {
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(friendListToken));
        FriendCommand.getFriendList2();
    }
}
