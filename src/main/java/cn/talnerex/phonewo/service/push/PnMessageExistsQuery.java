/*
 * Stores a PN message and reports whether the store succeeded, rather than only checking for it.
 * For a single chat it inserts the message through MessageDao when its seq id is absent and
 * otherwise replaces it by seq id. For a group it does the same through GroupMessageDao. The
 * Boolean outcome becomes the loaded value, and it is false when neither flag is set.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PnMessageExistsQuery extends LoadableValue {
    final PushMessageHandler owner;
    final boolean isPersonal;
    final PNMessage message;
    final boolean isGroup;

    PnMessageExistsQuery(PushMessageHandler handler, Boolean defaultValue
            , boolean single, PNMessage msg, boolean group) {
        super(defaultValue);
        this.owner = handler;
        this.isPersonal = single;
        this.message = msg;
        this.isGroup = group;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databaseTableAdapter) {
        return queryExists(databaseTableAdapter);
    }

    public Boolean queryExists(DatabaseTableAdapter table) {
        Boolean dbResult = false;
        // isPersonal is checked first, so when both flags are set the group branch never runs.
        if (isPersonal) {
            // seq不存在的话就保存
            if (!((MessageDao) table).existsSeqId(message.getSeqId())) {
                dbResult = ((MessageDao) table).insertMessage(message);
            } else {
                int actionId = ((MessageDao) table).updateBySeq(message);
                // updateBySeq returns a row count, so any positive count counts as success.
                dbResult = actionId > 0;
            }
        } else if (isGroup) {
            // seq不存在的话就保存
            if (!((GroupMessageDao) table).existsBySeq(message)) {
                dbResult = ((GroupMessageDao) table).insert(message);
            } else {
                dbResult = ((GroupMessageDao) table).update(message);
            }
        }
        return dbResult;
    }
}
