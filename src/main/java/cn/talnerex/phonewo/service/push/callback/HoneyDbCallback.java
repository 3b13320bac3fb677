/*
 * Writes one user's honey record to the honey table and, once the write is done, posts the result
 * message. It takes its data from the HoneyUpdateRunnable that created it, which runs it through
 * DBManager.loadTable. Before posting, it adds the task and honey objects to that runnable's
 * bundle.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserHoneyTable;
import cn.talnerex.phonewo.service.push.PushManager;

    class HoneyDbCallback implements Loadable {
        final HoneyUpdateRunnable parent;

        HoneyDbCallback(HoneyUpdateRunnable runnable) {
            this.parent = runnable;
        }

        @Override
        public void load() {
        }

        @Override
        public void load(DatabaseTableAdapter adapter) {
            UserHoneyTable userHoneyTable = (UserHoneyTable) adapter;
            // Deleting by user id before the insert leaves a single row per user, replacing the
            // old record rather than adding another.
            userHoneyTable.deleteByUserId(this.parent.honey.getUserId());
            userHoneyTable.insert(this.parent.honey);
            this.parent.bundle.putSerializable("KEY_HONEYTASK", this.parent.task);
            this.parent.bundle.putSerializable("KEY_USERHONEY", this.parent.honey);
            PushManager.getInstance().sendMessage(this.parent.resultCode, this.parent.bundle);
        }
    }
