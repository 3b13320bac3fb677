/*
 * Removes the blacklisted user's TNewFriend rows for BlackListRemoveTask, matching the userid
 * column with the id bound as a string argument.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class NewFriendDeleteCallback implements Loadable {

    final BlackListRemoveTask task;

    NewFriendDeleteCallback(BlackListRemoveTask task){
        this.task = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        adapter.delete("userid = ?", new String[] {
                String.valueOf(task.userId) });
    }
}
