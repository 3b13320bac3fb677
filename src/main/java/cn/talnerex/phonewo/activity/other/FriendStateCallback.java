/*
 * Loadable used by FriendStateTask. Given the friend table, it reports whether the task's user is
 * blacklisted back to the task's handler; its no-argument load is empty.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class FriendStateCallback implements Loadable {
    final FriendStateTask task;

    FriendStateCallback(FriendStateTask friendStateTask) {
        task = friendStateTask;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter tableAdapter) {
        boolean isBlacklisted = ((FriendTable) tableAdapter).isBlacklisted(task.userId);
        // The message's what is 2, arg1 and arg2 both carry the userId, and obj is the boxed
        // Boolean, so the receiver must read the answer from obj.
        task.handler.obtainMessage(2, task.userId, task.userId, isBlacklisted).sendToTarget();
    }
}
