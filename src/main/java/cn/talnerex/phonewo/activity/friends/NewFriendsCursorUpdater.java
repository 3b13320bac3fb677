/*
 * Puts a freshly queried cursor into the new-friends list. The first run creates the
 * NewFriendsAdapter; later runs swap the cursor in.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

class NewFriendsCursorUpdater implements Runnable {
    final NewFriendsQueryCallback parent;
    final Cursor cursor;

    NewFriendsCursorUpdater(NewFriendsQueryCallback newfriendsquerycallback, Cursor cursor) {
        parent = newfriendsquerycallback;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // A null adapter means this is the first load. Otherwise changeCursor swaps the data in
        // and closes the previous cursor, so nothing may still read that one.
        if (parent.refresher.activity.listView.getAdapter() == null)
            parent.refresher.activity.listView.setAdapter(new NewFriendsAdapter(parent.refresher.activity, parent.refresher.activity.getActivityContext(), cursor));
        else
            ((NewFriendsAdapter)parent.refresher.activity.listView.getAdapter()).changeCursor(cursor);
    }
}
