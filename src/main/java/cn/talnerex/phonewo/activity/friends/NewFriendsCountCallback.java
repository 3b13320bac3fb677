/*
 * Uses the TNewFriend table adapter to delete the rows of the request currently selected in
 * NewFriendsAct, then dispatches message 2122. NewFriendsCountTask hands this callback to
 * loadTableInto.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

class NewFriendsCountCallback implements Loadable {
    final NewFriendsCountTask parent;

    NewFriendsCountCallback(NewFriendsCountTask newfriendscounttask) {
        parent = newfriendscounttask;
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        // selected is read when load runs, not when the task was built, and it must be non-null by
        // then.
        FriendRequest friendrequest = parent.activity.selected;
        final int uid = friendrequest.getUserId();
        ((NewFriendAdapter)databasetableadapter).deleteByUserId(uid);
        MessageDispatcher.getInstance().dispatch(2122);
    }

    @Override
    public void load() {
    }
}
