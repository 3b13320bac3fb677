/*
 * Runnable that asks ServiceClient to load the TFriend table into a FriendStateCallback, which
 * answers through handler with the blacklist state of userId.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Handler;

import cn.talnerex.phonewo.service.ServiceClient;

class FriendStateTask implements Runnable {
    final MyUserDeatilAct activity;
    final int userId;
    /**
     * Receives the result message; the answer is handled on this handler's thread.
     */
    final Handler handler;

    FriendStateTask(MyUserDeatilAct mainAct, int i, Handler handler1) {
        activity = mainAct;
        userId = i;
        handler = handler1;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TFriend", new FriendStateCallback(this));
    }
}
