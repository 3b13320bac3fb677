/*
 * Uses the TNewFriend table adapter to mark every new-friend row read, then dispatches message
 * 2059. NewFriendsSyncRunnable starts this callback.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

class NewFriendsSyncCallback implements Loadable {
    final NewFriendsSyncRunnable parent;

    NewFriendsSyncCallback(NewFriendsSyncRunnable newfriendssyncrunnable) {
        parent = newfriendssyncrunnable;
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        ((NewFriendAdapter)databasetableadapter).markAllRead();
        // The message is dispatched only after markAllRead returns, so receivers see the rows
        // already marked.
        MessageDispatcher.getInstance().dispatch(2059);
    }

    @Override
    public void load() {
    }
}
