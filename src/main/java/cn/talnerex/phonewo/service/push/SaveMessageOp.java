package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

/**
 * Final step for every message that reached the handler branch, inserted or not. Removes it
 * from TPNMessageTemp through TempMessageDao.delete.
 */
class SaveMessageOp implements Loadable {

	SaveMessageOp(SmsDispatchTask smsdispatchtask, PNMessage pnmessage) {
		task = smsdispatchtask;
		message = pnmessage;
	}

	@Override
	public void load() {
	}

	@Override
	public void load(DatabaseTableAdapter databasetableadapter) {
		((TempMessageDao) databasetableadapter).delete(message);
	}

	final PNMessage message;
	final SmsDispatchTask task;
}
