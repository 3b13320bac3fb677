/*
 * Checks in the TFriend adapter whether task.userId is blacklisted. It posts the answer to the
 * task's handler as message what=2, with the user id in both arg1 and arg2 and the boolean as obj.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class FriendQueryCallback implements Loadable {

    final FriendLoadTask task;

    FriendQueryCallback(FriendLoadTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The cast throws ClassCastException unless the adapter loaded for TFriend is a
        // FriendTable.
        FriendTable dao = (FriendTable) adapter;
        boolean isBlackList = dao.isBlacklisted(task.userId);
        task.handler.obtainMessage(2, task.userId, task.userId, isBlackList)
                .sendToTarget();
    }

    @Override
    public void load() {

    }
}
