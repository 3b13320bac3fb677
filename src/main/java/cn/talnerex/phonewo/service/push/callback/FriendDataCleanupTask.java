/*
 * Worker task run after a full friend list arrives. It passes one StringBuffer through cleanup
 * callbacks on four tables, posts message 1000001, then replaces the stored new-friend entries
 * with the received list.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.NewFriendDao;
import cn.talnerex.phonewo.service.push.PushManager;

import java.util.ArrayList;

class FriendDataCleanupTask implements Runnable {

    final FriendStateHandler handler;
    final int count;
    final ArrayList friends;

    FriendDataCleanupTask(FriendStateHandler handler, int count, ArrayList friends){
        this.handler = handler;
        this.count = count;
        this.friends = friends;
    }

    @Override
    public void run() {

        // The same buffer goes to all four callbacks in the order below, so anything an earlier
        // callback appends is visible to the later ones.
        final StringBuffer siteNames = new StringBuffer();
        DBManager.getInstance().loadTable("TUserConfig",
                new UserConfigCleanupCallback(this, siteNames));
        DBManager.getInstance().loadTable("TMessageItem",
                new MessageItemCleanupCallback(this, siteNames));
        DBManager.getInstance().loadTable("TPNMessage",
                new PnMessageCleanupCallback(this, siteNames));
        DBManager.getInstance().loadTable("TPNMessageTemp",
                new PnMessageTempCleanupCallback(this, siteNames));

        PushManager.getInstance().sendMessage(1000001, null);
        NewFriendDao.replaceNewFriends(friends);
    }
}
