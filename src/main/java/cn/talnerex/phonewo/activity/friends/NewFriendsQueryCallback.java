/*
 * Uses the TNewFriend table adapter to query requests joined with sender names. It keeps the
 * cursor on NewFriendsAct and posts a NewFriendsCursorUpdater to install it in the list.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

class NewFriendsQueryCallback implements Loadable {
    final NewFriendsRefresher refresher;

    NewFriendsQueryCallback(NewFriendsRefresher newfriendsrefresher) {
        refresher = newfriendsrefresher;
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
       // The cast requires the TNewFriend adapter to be a NewFriendAdapter, or it throws
       // ClassCastException.
       final Cursor cur = ((NewFriendAdapter)databasetableadapter).queryWithSenderNames();
       // The cursor is stored before the post, so activity.cursor already holds it when the
       // updater runs.
       refresher.activity.cursor = cur;
       // The list is changed only from the posted runnable on MessageDispatcher's handler, never
       // from inside this callback.
       MessageDispatcher.getHandler().post(new NewFriendsCursorUpdater(this, cur));
    }

    @Override
    public void load() {
    }
}
