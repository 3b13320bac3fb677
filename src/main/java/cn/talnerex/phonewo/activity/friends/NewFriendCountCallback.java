/*
 * Counts unread rows through NewFriendAdapter.queryUnread and stores the number in the shared
 * holder for the badge updater.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;
import cn.talnerex.phonewo.utils.CursorUtils;

class NewFriendCountCallback implements Loadable {
    final NewFriendCountTask parent;
    final ResultHolder holder;

    NewFriendCountCallback(NewFriendCountTask parent, ResultHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        Cursor cursor = ((NewFriendAdapter) adapter).queryUnread();

        // A null cursor leaves the holder's earlier value, -1 from the task, so the badge stays
        // hidden; close is called in both cases.
        if (cursor != null) {
            holder.count = cursor.getCount();
        }
        CursorUtils.close(cursor);
    }

    @Override
    public void load() {
    }
}
