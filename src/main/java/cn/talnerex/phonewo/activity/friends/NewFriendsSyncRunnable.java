/*
 * A Runnable that has ServiceClient load the TNewFriend table into a NewFriendsSyncCallback, which
 * marks all rows read.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.ServiceClient;

class NewFriendsSyncRunnable implements Runnable {
    final NewFriendsAct activity;
    NewFriendsSyncRunnable(NewFriendsAct actref) {
        activity = actref;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TNewFriend", new NewFriendsSyncCallback(this));
    }
}
