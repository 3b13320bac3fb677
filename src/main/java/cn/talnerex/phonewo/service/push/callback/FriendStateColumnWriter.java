/*
 * Writes a 0/1 state column for the first friendCount friends of a FriendListSyncTask, matching
 * rows on userid through a bound argument rather than a built string.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

class FriendStateColumnWriter implements Loadable {

    final FriendListSyncTask parent;
    final int friendCount;

    FriendStateColumnWriter(FriendListSyncTask parent, int friendCount) {
        this.parent = parent;
        this.friendCount = friendCount;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {

        // friendCount must not exceed parent.friendList's size, or get(i) throws.
        for (int i = 0; i < friendCount; ++i) {
            STRU_FRIEND_EX_INFO info = (STRU_FRIEND_EX_INFO) parent.friendList.get(i);
            int friendID = info._friendID;

            final ContentValues v = new ContentValues();
            // Only friend type 0 stores 0, and every other type stores 1. FriendListStateWriter
            // maps differently: there, types 0 and 1 both give 1.
            v.put("state", Integer.valueOf(info._friendType == 0 ? 0 : 1));
            databaseTableAdapter.update(
                    v, "userid = ?",
                    new String[]{String.valueOf(friendID)});


        }
    }

}
