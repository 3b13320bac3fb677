/*
 * Answers whether the looked-up user is already a friend by counting matching rows of the table it
 * is loaded with and storing the answer in a shared ResultHolder.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.utils.CursorUtils;

class FriendExistsCallback implements Loadable {
    final FriendCheckRunnable parent;
    final ResultHolder result;

    FriendExistsCallback(FriendCheckRunnable parent, ResultHolder result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // Matches rows whose friend_id is the user's id, friend_type is above 0 and
        // friend_group_id is 0; with one or more rows, say 2, exists becomes true.
        Cursor cursor = adapter.query(
                new String[]{"friend_id"},
                "friend_id=? AND friend_type>? AND friend_group_id=?",
                new String[]{String.valueOf(parent.detail.getUserId()), String.valueOf(0), String.valueOf(0)},
                null,
                null,
                null);

        try {
            result.exists = cursor.getCount() > 0;
        }
        finally
        {
            CursorUtils.close(cursor);
        }
    }

    @Override
    public void load() {
    }
}
