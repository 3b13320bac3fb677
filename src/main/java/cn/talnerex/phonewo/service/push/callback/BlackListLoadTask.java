/*
 * Rebuilds the black list in TFriendTemp in one loadTable pass, with clear() before it and load()
 * after it on FriendTokenManager so that the manager is loaded again from the changed rows. All
 * group -2 rows are deleted first. Then each user id has its own rows removed and a new -2 row
 * inserted, so the stored black list ends up as the given ids. The caller's bundle goes out
 * unchanged as 3000036.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTempQuery;
import cn.talnerex.phonewo.service.push.FriendTokenManager;
import cn.talnerex.phonewo.service.push.PushManager;

import java.util.ArrayList;

/**
 * Stores the black list fetched from the server as the group -2 rows of TFriendTemp, has TFriend
 * brought in step and sends 3000036.
 */
class BlackListLoadTask implements Runnable {

    final FriendStateHandler handler;
    final ArrayList<Integer> userIds;
    final Bundle bundle;

    BlackListLoadTask(FriendStateHandler handler, ArrayList<Integer> userIds, Bundle bundle) {
        this.handler = handler;
        this.userIds = userIds;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        FriendTokenManager.getInstance().clear();
        DBManager.getInstance().loadTable("TFriendTemp", new Loadable() {

            @Override
            public void load(DatabaseTableAdapter adapter) {
                FriendTempQuery table = (FriendTempQuery) adapter;
                // Deleting the old -2 rows first means that a user the server no longer blacklists
                // does not keep a row here.
                table.delete("friend_group_id = ?", new String[]{String.valueOf(-2)});
                for (Integer userId : userIds) {
                    // A user blacklisted is no longer in the friend rows.
                    table.deleteByFriendId(userId);
                    // A repeated id ends up with one row, because deleteByFriendId removes the
                    // earlier insert before the new one.
                    FriendTemp friendTemp = new FriendTemp();
                    friendTemp.setFriendId(userId);
                    friendTemp.setFriendGroupId((short) -2);
                    table.insertFriendTemp(friendTemp);
                }
            }

            @Override
            public void load() {
            }
        });
        FriendTokenManager.getInstance().load();
        PushManager.getInstance().sendMessage(3000036, bundle);
    }
}
