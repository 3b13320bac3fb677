/*
 * Runnable that asks ServiceClient to load the TFriend table into a FriendQueryCallback. That
 * callback reads this task's userId and replies through this task's handler.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Handler;

import cn.talnerex.phonewo.service.ServiceClient;

class FriendLoadTask implements Runnable {

    final UserDetailAct act;
    final int userId;
    final Handler handler;

    FriendLoadTask(UserDetailAct act, int userId, Handler handler) {
        this.act = act;
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TFriend", new FriendQueryCallback(this));
    }
}
