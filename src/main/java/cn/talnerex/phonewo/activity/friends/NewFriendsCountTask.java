/*
 * A Runnable that has ServiceClient load the TNewFriend table into a NewFriendsCountCallback,
 * which deletes the selected request's rows.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.ServiceClient;

class NewFriendsCountTask implements Runnable {
    final NewFriendsAct activity;
    NewFriendsCountTask(NewFriendsAct actref) {
        activity = actref;
    }


    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TNewFriend", new NewFriendsCountCallback(this));
    }
}
