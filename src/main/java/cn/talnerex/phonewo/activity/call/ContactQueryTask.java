/*
 * Value loader passed to ServiceClient.loadTable by CalllandNameLoader. Its load step looks up the
 * contact whose phone matches CalllandManager's current number.
 */
package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ContactQueryTask extends LoadableValue {

	final CalllandNameLoader outer; // CalllandNameLoader.this

	ContactQueryTask(final CalllandNameLoader outer) {
		this.outer = outer;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter dao) {
		return queryContact(dao);
	}

	public PNContact queryContact(final DatabaseTableAdapter table) {
		// The adapter must be a ContactDao, because any other adapter type makes this cast throw
		// ClassCastException.
		return ((ContactDao) table).getContactByPhone(CalllandManager
				.getInstance().getTel());
	}
}
