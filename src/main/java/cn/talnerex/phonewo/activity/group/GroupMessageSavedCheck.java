/*
 * LoadableValue for GroupMessageSendTask: its value is the Boolean returned by inserting the
 * task's message into the group-message table, and the given default is passed up.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageSavedCheck extends LoadableValue {

    final GroupMessageSendTask task;

    GroupMessageSavedCheck(GroupMessageSendTask task, Boolean defaultValue) {
        super(defaultValue);
        this.task = task;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databaseTableAdapter) {
        return isMessageSaved(databaseTableAdapter);
    }

    /**
     * task.message is read at load time, after the send task has set its assist.
     */
    public Boolean isMessageSaved(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao messageDao = (GroupMessageDao) databaseTableAdapter;
        return messageDao.insert(task.message);
    }

}
