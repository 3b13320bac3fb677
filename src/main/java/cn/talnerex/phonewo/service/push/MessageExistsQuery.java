/*
 * Value-returning database step that reports whether a pushed message is already stored. It checks
 * the single-message table by sms id or the group table by the message. isSingle wins when both
 * flags are set, and with neither flag set the result is false.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class MessageExistsQuery extends LoadableValue {

    MessageExistsQuery(SmsDispatchTask smsdispatchtask, Boolean boolean1, boolean flag, PNMessage pnmessage, boolean flag1) {
		super(boolean1);
        task = smsdispatchtask;
        isSingle = flag;
        message = pnmessage;
        isGroup = flag1;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databasetableadapter) {
        return checkExists(databasetableadapter);
    }

    /**
     * The adapter is cast to MessageDao or GroupMessageDao according to the flag, so it must come
     * from the table the caller opened for that flag.
     */
    public Boolean checkExists(DatabaseTableAdapter databasetableadapter) {
        if(isSingle)
            return Boolean.valueOf(((MessageDao)databasetableadapter).existsSmsId(message.getSmsId()));
        if(isGroup)
            return Boolean.valueOf(((GroupMessageDao)databasetableadapter).existsBySmsId(message));
        else
            return Boolean.valueOf(false);
    }

    final SmsDispatchTask task;
    final boolean isSingle;
    final PNMessage message;
    final boolean isGroup;
}
