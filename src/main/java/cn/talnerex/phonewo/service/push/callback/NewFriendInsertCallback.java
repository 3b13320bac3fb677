/*
 * Inside a NewFriendAdapter transaction, adds a pending new-friend entry for each changed contact
 * who is neither an existing friend nor already listed. Each entry is stamped one unit after the
 * server time, and status 5 is notified once per insert.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.service.data.db.DatabaseCreateCallback;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;

import com.pcp.jni.STRU_CONTACTS_ONLINE_INFO;

class NewFriendInsertCallback implements DatabaseCreateCallback {

    final NewFriendSyncTask task;
    final NewFriendAdapter db;

    NewFriendInsertCallback(NewFriendSyncTask task, NewFriendAdapter db){
        this.task = task;
        this.db = db;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        for (Object object : task.contacts) {
            STRU_CONTACTS_ONLINE_INFO user = (STRU_CONTACTS_ONLINE_INFO) object;
            int intUserId = Integer.valueOf(user._contactsID);
            // A null friend map skips every contact. Example: three contacts, one already in
            // friendMap and one already holding a new-friend row, give one insert and one
            // notification.
            if (task.friendMap != null && !task.friendMap.containsKey(intUserId) && !db.hasNewFriend(intUserId)) {

                FriendRequest newFriend = new FriendRequest();
                newFriend.setUserId(intUserId);
                newFriend.setState(1);
                newFriend.setTimestamp(task.timestamp + 1);

                db.insertNewFriend(newFriend);
                SyncStatusNotifier.getInstance().notifyStatus(5, null);
            }
        }

    }
}
