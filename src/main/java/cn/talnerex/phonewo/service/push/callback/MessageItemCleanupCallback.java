/*
 * Removes the rows whose int_id matches each comma-separated id in the shared buffer, so it has
 * effect only once UserConfigCleanupCallback has filled that buffer.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/**
 * Deletes the conversation entries (TMessageItem) of the users UserConfigCleanupCallback put into the buffer.
 */
class MessageItemCleanupCallback implements Loadable {

    final FriendDataCleanupTask task;
    final StringBuffer userIds;

    MessageItemCleanupCallback(FriendDataCleanupTask task, StringBuffer userIds) {
        this.task = task;
        this.userIds = userIds;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // Splitting an empty buffer gives one empty id, which would delete rows whose int_id is
        // "".
        if (userIds.length() == 0) {
            return;
        }
        // A buffer of "8,9" deletes the rows for 8 and 9.
        for (String userId : userIds.toString().split(",")) {
            adapter.delete("int_id = ?", new String[]{userId});
        }
    }
}
