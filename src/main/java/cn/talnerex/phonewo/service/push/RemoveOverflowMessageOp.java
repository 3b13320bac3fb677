/*
 * Holds one temp message and deletes it when the database layer runs it with a TempMessageDao
 * adapter. The dispatch task and message are kept from construction, and the no-argument load does
 * nothing.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

/**
 * Run for a temp message whose retries passed maxRetry. Removes it from TPNMessageTemp through
 * TempMessageDao.delete.
 */
class RemoveOverflowMessageOp implements Loadable {

    RemoveOverflowMessageOp(SmsDispatchTask smsdispatchtask, PNMessage pnmessage) {
        task = smsdispatchtask;
        message = pnmessage;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        ((TempMessageDao)databasetableadapter).delete(message);
    }

    final PNMessage message;
    final SmsDispatchTask task;
}
