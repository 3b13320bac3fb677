/*
 * LoadableValue for GroupMessageSaveTask whose value is the Boolean that GroupMessageDao.insert
 * returns for the task's message; the given default is passed up.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageSaveCheck extends LoadableValue {

    final GroupMessageSaveTask task;

    GroupMessageSaveCheck(GroupMessageSaveTask task, Boolean defaultValue) {
        super(defaultValue);
        this.task = task;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databaseTableAdapter) {
        return isMessageSaved(databaseTableAdapter);
    }

    /**
     * task.message is read at load time, so the assist the task set just before loading is
     * included.
     */
    public Boolean isMessageSaved(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao messageDao = (GroupMessageDao) databaseTableAdapter;
        return messageDao.insert(task.message);
    }
}
