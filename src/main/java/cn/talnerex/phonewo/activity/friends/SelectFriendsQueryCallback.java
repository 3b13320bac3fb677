/*
 * Uses the TFriend table to query friends not in selectedIds, either all of them or only those
 * matching the keyword by sort key. It builds a map from each leading sort-key character to the
 * position of that character's first row, then hands the cursor and the map to SelectFriendsAct
 * for the letter sidebar.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

import java.util.HashMap;

class SelectFriendsQueryCallback implements Loadable {
    final SelectFriendsQueryTask task;

    SelectFriendsQueryCallback(SelectFriendsQueryTask selectfriendsquerytask) {
        task = selectfriendsquerytask;
    }


    @Override
    public void load(DatabaseTableAdapter databasetable) {
        SelectFriendsAct selectfriendsact = task.get();
        // If the activity has been collected, nothing is queried or stored.
        if (selectfriendsact != null) {
            FriendTable friendtable = (FriendTable) databasetable;
            Cursor cursor;
            // keyword must be non-null; an empty keyword lists all friends.
            if (task.keyword.equals("")) {
                cursor = friendtable.queryFriendsExcludingIds(((SelectFriendsAct) task.activity).selectedIds);
            } else {
                cursor = friendtable.queryFriendsBySortKeyExcludingIds(task.keyword, ((SelectFriendsAct) task.activity).selectedIds);
            }
            // first row position for each leading sort-key character
            char c = '\n';
            HashMap hashmap = new HashMap();
            if (cursor != null) {
                do {
                    if (!cursor.moveToNext())
                        break;
                    // Rows must be grouped by first character. For sort keys A.., A.., B.. the map
                    // becomes {A:0, B:2}, and a letter that comes back later overwrites its
                    // earlier position. An empty sort_key throws.
                    char c1 = cursor.getString(cursor.getColumnIndex("sort_key")).charAt(0);
                    if (c1 != c) {
                        c = c1;
                        int i = cursor.getPosition();
                        hashmap.put(String.valueOf(c1), Integer.valueOf(i));
                    }
                } while (true);
            }
            // The cursor is left after its last row. The map is replaced wholesale, so letters
            // absent from the new results disappear.
            selectfriendsact.cursor = cursor;
            selectfriendsact.memberIndex.clear();
            selectfriendsact.memberIndex.putAll(hashmap);
        }
    }

    @Override
    public void load() {
    }
}
