/*
 * A Runnable that has ServiceClient load the TNewFriend table into a NewFriendsQueryCallback,
 * which requeries the list.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.ServiceClient;

class NewFriendsRefresher implements Runnable {
    final NewFriendsAct activity;
    NewFriendsRefresher(NewFriendsAct actref) {
        activity = actref;
    }

    @Override
    public void run() {
       ServiceClient.getInstance().loadTableInto("TNewFriend", new NewFriendsQueryCallback(this));
    }
}
