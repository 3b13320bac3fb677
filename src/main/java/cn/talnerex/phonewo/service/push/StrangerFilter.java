/*
 * Database step that deletes state-1 rows whose userid is not among the given friends, building a
 * comma-separated id list from the first friendCount list entries.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

import java.util.List;

final class StrangerFilter implements Loadable {

    StrangerFilter(int friendCount1, List list) {
        friendCount = friendCount1;
        friends = list;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        // With no friends, every state-1 row goes. With friends 3 and 7, the condition becomes
        // "userid NOT IN (3,7) AND state = 1".
        if (friendCount > 0) {
            int i = 0;
            StringBuilder stringbuilder = new StringBuilder();
            // The list must hold at least friendCount STRU_FRIEND_EX_INFO entries, or get fails.
            while (i < friendCount) {
                STRU_FRIEND_EX_INFO friendexinfo = (STRU_FRIEND_EX_INFO) friends.get(i);
                stringbuilder.append(friendexinfo._friendID);
                stringbuilder.append(',');
                i++;
            }
            // Drops the trailing comma; friendCount above 0 ensures there is one to drop.
            stringbuilder.deleteCharAt(-1 + stringbuilder.length());
            databasetableadapter.delete((new StringBuilder("userid NOT IN (")).append(stringbuilder.toString()).append(") AND state = 1").toString(), ((String[]) (null)));
            return;
        } else {
            databasetableadapter.delete("state = 1", ((String[]) (null)));
            return;
        }
    }

    final int friendCount;
    final List friends;
}
