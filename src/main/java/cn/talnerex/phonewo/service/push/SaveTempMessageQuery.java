package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

/**
 * Always yields null, and the dispatch task discards it. The load only removes the message from
 * TPNMessageTemp through TempMessageDao.delete.
 */
class SaveTempMessageQuery extends LoadableValue {

    SaveTempMessageQuery(SmsDispatchTask smsdispatchtask, PNMessage pnmessage) {
		super();
        task = smsdispatchtask;
        message = pnmessage;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databasetableadapter) {
        return saveMessage(databasetableadapter);
    }

    public Void saveMessage(DatabaseTableAdapter databasetableadapter) {
        ((TempMessageDao)databasetableadapter).delete(message);
        return null;
    }

    final PNMessage message;
    final SmsDispatchTask task;
}
