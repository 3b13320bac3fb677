package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTempQuery;
import cn.talnerex.phonewo.service.push.FriendTokenManager;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

import java.util.ArrayList;

/**
 * Stores the friend list fetched from the server: it replaces the friend rows of TFriendTemp (the
 * black list rows, group -2, stay), writes each friend's state, confirms the friend token and has
 * TFriend brought in step.
 */
class FriendListSyncTask implements Runnable {

    final FriendStateHandler handler;
    final ArrayList<STRU_FRIEND_EX_INFO> friendList;
    final int friendCount;

    FriendListSyncTask(FriendStateHandler handler, ArrayList<STRU_FRIEND_EX_INFO> friendList, int friendCount) {
        this.handler = handler;
        this.friendList = friendList;
        this.friendCount = friendCount;
    }

    @Override
    public void run() {
        DBManager.getInstance().loadTable("TFriendTemp", new Loadable() {

            @Override
            public void load(DatabaseTableAdapter adapter) {
                FriendTempQuery table = (FriendTempQuery) adapter;
                table.delete("friend_group_id <> ?", new String[]{String.valueOf(-2)});
                for (int i = 0; i < friendCount; ++i) {
                    STRU_FRIEND_EX_INFO info = friendList.get(i);
                    FriendTemp friendTemp = new FriendTemp();
                    friendTemp.setFriendId(info._friendID);
                    friendTemp.setFriendType(info._friendType);
                    friendTemp.setFriendName(info._friendName);
                    friendTemp.setAddTime(info._addTime);
                    friendTemp.setFriendGroupId(info._friendGrpID);
                    table.insertFriendTemp(friendTemp);
                }
            }

            @Override
            public void load() {
            }
        });
        // A friend row whose type or group changed is dropped, so that load() below stores it anew.
        DBManager.getInstance().loadTable("TFriend", new Loadable() {

            @Override
            public void load(DatabaseTableAdapter adapter) {
                adapter.delete("user_id NOT IN (SELECT friend_id FROM TFriendTemp t WHERE t.friend_type = "
                        + "TFriend.friend_type AND t.friend_group_id = TFriend.friend_group_id)", null);
            }

            @Override
            public void load() {
            }
        });
        DBManager.getInstance().loadTable("TUserConfig", new FriendListStateWriter(this, friendCount));
        DBManager.getInstance().loadTable("TNewFriend", new FriendStateColumnWriter(this, friendCount));

        // The stored list now is the one the server announced last.
        int token = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_NEW_FRIEND_TOKEN", 0);
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_FRIEND_TOKEN", Integer.valueOf(token));

        FriendTokenManager.getInstance().load();
    }
}
