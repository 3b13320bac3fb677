/*
 * Value-returning database step that stores a pushed message unless one with the same sms id is
 * already there, and yields whether the insert happened. The isSingle and isGroup flags pick the
 * DAO type the adapter is cast to, so the caller must open the matching table.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class InsertMessageQuery extends LoadableValue {

	InsertMessageQuery(SmsDispatchTask smsdispatchtask, Boolean boolean1,
			boolean flag, PNMessage pnmessage, boolean flag1) {
        super(boolean1);
		task = smsdispatchtask;
		isSingle = flag;
		message = pnmessage;
		isGroup = flag1;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter databasetableadapter) {
		return insertIfAbsent(databasetableadapter);
	}

	public Boolean insertIfAbsent(DatabaseTableAdapter databasetableadapter) {
		if (isSingle
				&& !((MessageDao) databasetableadapter)
						.existsSmsId(message.getSmsId())) {
			return Boolean
					.valueOf(((MessageDao) databasetableadapter)
							.insertMessage(message));

		}
		// A single message that already exists falls through to here and, with isGroup false,
		// yields false.
		if (isGroup
				&& !((GroupMessageDao) databasetableadapter)
						.existsBySmsId(message))
			return Boolean
					.valueOf(((GroupMessageDao) databasetableadapter)
							.insert(message));
		return Boolean.valueOf(false);
	}

	final boolean isSingle;
	final PNMessage message;
	final boolean isGroup;
	final SmsDispatchTask task;
}
