/*
 * Runs queryLatestCalls on the TCallLog adapter and returns its Cursor. CallLogFilterProvider uses
 * it when the filter is empty.
 */
package cn.talnerex.phonewo.activity.call;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogQueryTable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class CallLogQuery extends LoadableValue {

	final CallLogFilterProvider provider;

	CallLogQuery(CallLogFilterProvider filterProvider) {
		super();
		this.provider = filterProvider;
	}

	/**
	 * The adapter must be a CallLogQueryTable. The returned Cursor is not closed here; the caller
	 * owns it.
	 */
	public Cursor queryCallLogs(DatabaseTableAdapter adapter) {
		CallLogQueryTable queryTable = (CallLogQueryTable) adapter;
		return queryTable.queryLatestCalls();
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return queryCallLogs(adapter);
	}
}
