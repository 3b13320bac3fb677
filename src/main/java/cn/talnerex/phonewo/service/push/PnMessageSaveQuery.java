package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;

/**
 * Saves a message after sending. Existing messages get only their state updated, keyed by seq id
 * and int id (and group), so a send result already written (server time, sms id) stays.
 */
class PnMessageSaveQuery extends LoadableValue {
    final PushMessageHandler owner;
    final boolean isPersonal;
    final PNMessage message;
    final boolean isGroup;

    PnMessageSaveQuery(PushMessageHandler handler, Boolean defaultValue, boolean single, PNMessage msg, boolean group) {
        super(defaultValue);
        this.owner = handler;
        this.isPersonal = single;
        this.message = msg;
        this.isGroup = group;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databaseTableAdapter) {
        return saveOrUpdate(databaseTableAdapter);
    }

    public Boolean saveOrUpdate(DatabaseTableAdapter table) {
        // If the seq id is missing, the whole message is inserted. With neither flag set, the result
        // is false.
        Boolean dbResult = false;
        if (isPersonal) {
            // seq不存在的话就保存
            if (!((MessageDao) table).existsSeqId(message.getSeqId())) {
                dbResult = ((MessageDao) table).insertMessage(message);
            } else {
                // 状态更新
                dbResult = ((MessageDao) table).updateStateBySeq(
                        message.getSeqId(), message.getIntId(), message.getState());
            }
        } else if (isGroup) {
            // seq不存在的话就保存
            if (!((GroupMessageDao) table).existsBySeq(message)) {
                dbResult = ((GroupMessageDao) table).insert(message);
            } else {
                // 状态更新
                dbResult = ((GroupMessageDao) table).updateSendState(message.getGroupId(),
                        message.getSeqId(), message.getIntId(), message.getState());
            }
        }
        return dbResult;
    }
}
