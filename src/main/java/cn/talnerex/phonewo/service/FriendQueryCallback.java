/*
 * Loadable that, when given the friend table, checks whether userId is blacklisted and stores the
 * answer in the shared ResultHolder's booleanResult for the caller to read once the load has run;
 * the no-argument load does nothing.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class FriendQueryCallback implements Loadable {
    final int userId;
    final ResultHolder holder;
    final NotificationHelper helper;

    FriendQueryCallback(NotificationHelper notificationhelper, int i, ResultHolder resultholder) {
        this.helper = notificationhelper;
        this.userId = i;
        this.holder = resultholder;
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        // The cast requires the adapter to be a FriendTable; NotificationHelper loads this
        // callback for table TFriend.
        boolean flag = ((FriendTable) databasetableadapter).isBlacklisted(userId);
        this.holder.booleanResult = flag;
    }

    @Override
    public void load() {
    }
}
