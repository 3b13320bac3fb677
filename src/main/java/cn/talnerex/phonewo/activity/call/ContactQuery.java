/*
 * Searches the contact table for the filter text and returns the resulting Cursor.
 * CallLogFilterProvider uses it whenever the filter is non-empty.
 */
package cn.talnerex.phonewo.activity.call;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ContactQuery extends LoadableValue {

	final CallLogFilterProvider provider;
	final CharSequence filter;

	ContactQuery(CallLogFilterProvider filterProvider, CharSequence filter) {
		super();
		this.provider = filterProvider;
		this.filter = filter;
	}

	/**
	 * The adapter must be a ContactDao. The filter is passed through toString, so any CharSequence
	 * works.
	 */
	public Cursor queryContacts(DatabaseTableAdapter adapter) {
		ContactDao dao = (ContactDao) adapter;
		return dao.searchContacts(filter.toString());
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return queryContacts(adapter);
	}
}
