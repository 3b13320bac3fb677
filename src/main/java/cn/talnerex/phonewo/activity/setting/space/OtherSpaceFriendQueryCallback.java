/*
 * Loadable that receives the TFriend table, checks whether the task's index is blacklisted, and
 * posts the answer to the task's handler.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class OtherSpaceFriendQueryCallback implements Loadable {
    @Override
    public void load(DatabaseTableAdapter databaseadapter) {
        // The adapter must be a FriendTable, or this cast throws ClassCastException.
        FriendTable friendtable = (FriendTable) databaseadapter;
        boolean flag = friendtable.isBlacklisted(task.index);
        // The message has what 1, carries the index in both arg1 and arg2, and holds the Boolean
        // result in obj.
        task.handler.obtainMessage(1, task.index, task.index, Boolean.valueOf(flag)).sendToTarget();
    }

    @Override
    public void load() {
    }

    OtherSpaceFriendQueryCallback(OtherSpaceLoadFriendTask parent) {
        task = parent;
    }

    final OtherSpaceLoadFriendTask task;
}
