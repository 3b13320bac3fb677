/*
 * Replaces the stored honey record for a user, then broadcasts it in message 3000050 with the
 * task's bundle.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserHoneyTable;
import cn.talnerex.phonewo.service.push.PushManager;

class UserHoneyCallback implements Loadable {
    final UserHoneyTask owner;

    UserHoneyCallback(UserHoneyTask task) {
        this.owner = task;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        UserHoneyTable honeyTable = (UserHoneyTable) table;
        // Deleting first makes the insert replace the user's existing rows instead of adding
        // beside them.
        honeyTable.deleteByUserId(this.owner.honey.getUserId());
        honeyTable.insert(this.owner.honey);
        this.owner.bundle.putSerializable("KEY_USERHONEY", this.owner.honey);
        PushManager.getInstance().sendMessage(3000050, this.owner.bundle);
    }

    @Override
    public void load() {
    }
}
