/*
 * Deletes the blacklisted user's TPNMessageTemp rows with an int_id = ? filter, binding the user
 * id as a string, as part of BlackListRemoveTask's cleanup.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class PnMessageTempDeleteCallback implements Loadable {

    final BlackListRemoveTask task;

    PnMessageTempDeleteCallback(BlackListRemoveTask task){
        this.task = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        adapter.delete("int_id = ?", new String[] {
                String.valueOf(task.userId) });
    }
}
