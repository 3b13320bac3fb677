package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

/**
 * Used for single-message smsids listed in pendingIds. Removes the message from TPNMessageTemp
 * through TempMessageDao.delete and ignores the result.
 */
class UpdateTempMessage implements Loadable {

    UpdateTempMessage(SmsDispatchTask smsdispatchtask, PNMessage pnmessage) {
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

    final SmsDispatchTask task;
    final PNMessage message;
}
