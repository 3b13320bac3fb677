/*
 * Loadable callback that, once the loader hands it the group-message table adapter, deletes every
 * stored message of the task's group; load() with no adapter does nothing.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupCreateCallback implements Loadable {

    final GroupCreateTask task;

    GroupCreateCallback(GroupCreateTask task) {
        this.task = task;
    }

    @Override
    public void load() {
        //do nothing
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao groupMessageDao = (GroupMessageDao) databaseTableAdapter;
        groupMessageDao.deleteByGroupId(String.valueOf(task.groupId));
    }
}
