/*
 * LoadableValue whose loaded value is the Boolean returned by inserting the held message into the
 * group-message table; the constructor's default is passed to LoadableValue.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageExistsCheck extends LoadableValue {

    final PNMessage message;

    final GroupMessageDetailAct activity;

    GroupMessageExistsCheck(GroupMessageDetailAct activity, Boolean defaultValue, PNMessage message) {
        super(defaultValue);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databaseTableAdapter) {
        return isMessageSaved(databaseTableAdapter);
    }

    /**
     * Calling this writes: it returns GroupMessageDao.insert's result for message, so each call
     * repeats the insert.
     */
    public Boolean isMessageSaved(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao messageDao = (GroupMessageDao) databaseTableAdapter;
        return messageDao.insert(message);
    }
}
