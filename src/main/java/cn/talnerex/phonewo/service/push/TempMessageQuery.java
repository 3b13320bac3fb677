/*
 * Value-returning database step that fetches the earliest pending message through
 * TempMessageDao.findEarliest. The dispatch task takes it as the next message, and null means none
 * is left.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

class TempMessageQuery extends LoadableValue {

    TempMessageQuery(SmsDispatchTask smsdispatchtask) {
		super();
        task = smsdispatchtask;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databasetableadapter) {
        return queryMessage(databasetableadapter);
    }

    public PNMessage queryMessage(DatabaseTableAdapter databasetableadapter) {
        return ((TempMessageDao)databasetableadapter).findEarliest();
    }

    final SmsDispatchTask task;
}
