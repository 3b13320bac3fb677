/*
 * Reads every row from FriendTable.queryFriends into a map keyed by user id and publishes it
 * through the shared ResultHolder for ContactsStateHandler's new-friend sync.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.database.Cursor;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

import java.util.HashMap;

class FriendMapLoadTask implements Loadable {

    final ContactsStateHandler handler;
    final ResultHolder result;

    FriendMapLoadTask(ContactsStateHandler handler, ResultHolder result){
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void load() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load(DatabaseTableAdapter adapter) {
        FriendTable friendTable = (FriendTable) adapter;
        Cursor friendCursor = friendTable.queryFriends();
        HashMap friendMap = new HashMap();
        try {
            while (friendCursor.moveToNext()) {
                Friend friend = FriendTable.fromCursor(friendCursor);
                // A repeated user id overwrites the earlier entry. Keys must equal the boxed
                // Integer that NewFriendInsertCallback looks up.
                friendMap.put(friend.getUserId(), friend);
            }
        } finally {
            friendCursor.close();
        }
        // The map is assigned only after the loop completes, so a failure partway through leaves
        // result.friendMap unchanged.
        result.friendMap = friendMap;
    }
}
