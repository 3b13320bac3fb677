package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/**
 * Looks up the local contact whose user id equals userId, through the adapter given to loadValue,
 * which must be a ContactDao. CallLogRecorder reads the returned contact through
 * loadTable(...).getCurrentValue() and treats null as "no contact".
 */
class ContactQueryCallback extends LoadableValue {
	final CallLogRecorder owner;
	final int userId;

	ContactQueryCallback(CallLogRecorder owner, int userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return queryContact(adapter);
	}

	public PNContact queryContact(DatabaseTableAdapter adapter) {
		PNContact contact = ((ContactDao) adapter).getContactByUserId(userId);
		return contact;
	}
}
