/*
 * Loadable for TNewFriend that carries the changed contacts, the friend-map snapshot and the
 * server time, and runs NewFriendInsertCallback over them in a single transaction.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

import java.util.ArrayList;
import java.util.HashMap;

class NewFriendSyncTask implements Loadable {

    final ContactsStateHandler handler;
    final ArrayList contacts;
    /**
     * Captured when ContactsStateHandler builds the task, so this is the map FriendMapLoadTask had
     * set by then, possibly null.
     */
    final HashMap friendMap;
    final long timestamp;

    NewFriendSyncTask(ContactsStateHandler handler, ArrayList contacts, HashMap friendMap, long timestamp){
        this.handler = handler;
        this.contacts = contacts;
        this.friendMap = friendMap;
        this.timestamp = timestamp;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        final NewFriendAdapter newFriendAdapter = (NewFriendAdapter) adapter;
        newFriendAdapter.runInTransaction(new NewFriendInsertCallback(this, newFriendAdapter));
    }
}
