package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/**
 * Deletes the messages still waiting to be stored (TPNMessageTemp) of the users UserConfigCleanupCallback put into the buffer.
 */
class PnMessageTempCleanupCallback implements Loadable {

    final FriendDataCleanupTask task;
    final StringBuffer userIds;

    PnMessageTempCleanupCallback(FriendDataCleanupTask task, StringBuffer userIds) {
        this.task = task;
        this.userIds = userIds;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        if (userIds.length() == 0) {
            return;
        }
        for (String userId : userIds.toString().split(",")) {
            adapter.delete("int_id = ?", new String[]{userId});
        }
    }
}
