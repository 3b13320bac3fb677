/*
 * Deletes the blacklisted user's TPNMessage rows through MessageDao.deleteByIntId, passing the
 * user id as a string. The adapter for this table must be a MessageDao or the cast throws.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PnMessageDeleteCallback implements Loadable {

    final BlackListRemoveTask task;

    PnMessageDeleteCallback(BlackListRemoveTask task){
        this.task = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        MessageDao messageDao = (MessageDao) adapter;
        messageDao.deleteByIntId(String.valueOf(task.userId));
    }
}
