/*
 * Marks the stored friends that the fetched list dropped and records their ids for the message
 * cleanups. It reads the first task.count entries of task.friends, scans the rows with
 * friends_state 0, appends each id missing from that list to the shared buffer, then sets those
 * rows to state 1.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;
import android.database.Cursor;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.utils.CursorUtils;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

import java.util.HashSet;
import java.util.Set;

/**
 * Finds the users still stored as mutual friends (state 0) that the fetched list no longer holds:
 * they become state 1 and their ids go into the buffer, comma separated, for the message cleanup
 * that follows.
 */
class UserConfigCleanupCallback implements Loadable {

    final FriendDataCleanupTask task;
    final StringBuffer userIds;

    UserConfigCleanupCallback(FriendDataCleanupTask task, StringBuffer userIds) {
        this.task = task;
        this.userIds = userIds;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        Set<Integer> listed = new HashSet<Integer>();
        for (int i = 0; i < task.count; ++i) {
            listed.add(((STRU_FRIEND_EX_INFO) task.friends.get(i))._friendID);
        }
        Cursor cursor = adapter.query(new String[]{"user_id"}, "friends_state = ?",
                new String[]{String.valueOf(0)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                int userId = cursor.getInt(0);
                if (!listed.contains(userId)) {
                    // A comma goes only between ids, so a fetched list {5,7} and stored state-0
                    // users 5, 8 and 9 give "8,9".
                    if (userIds.length() > 0) {
                        userIds.append(',');
                    }
                    userIds.append(userId);
                }
            }
        } finally {
            // Closing in finally keeps the cursor from staying open when reading throws.
            CursorUtils.close(cursor);
        }
        if (userIds.length() == 0) {
            return;
        }
        // Every id in the buffer is updated, including any it held before this scan.
        for (String userId : userIds.toString().split(",")) {
            ContentValues values = new ContentValues();
            values.put("friends_state", 1);
            adapter.update(values, "user_id = ?", new String[]{userId});
        }
    }
}
