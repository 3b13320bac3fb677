/*
 * Loads one caller's history as a List of CallLog for CallLogLoadTask. Registered callers are
 * queried by user id, others by tel through queryUnregisteredByTel.
 * CallLogQueryTable.listFromCursor then turns the resulting cursor into the list.
 */
package cn.talnerex.phonewo.activity.call;

import java.util.List;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogQueryTable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class CallLogListQuery extends LoadableValue {

	final CallLogLoadTask task;
	/**
	 * Chooses the query. True uses userId and false uses tel; the other field is then ignored.
	 */
	final boolean registered;
	final int userId;
	final String tel;

	CallLogListQuery(CallLogLoadTask callLogLoadTask, boolean z, int i,
			String str) {
		super();
		this.task = callLogLoadTask;
		this.registered = z;
		this.userId = i;
		this.tel = str;
	}

	/**
	 * The adapter passed in must be a CallLogQueryTable, or the cast throws.
	 */
	public List<CallLog> queryCallLogList(DatabaseTableAdapter adapter) {
		CallLogQueryTable queryTable = (CallLogQueryTable) adapter;
		return CallLogQueryTable.listFromCursor(this.registered
				? queryTable.queryByUserId(this.userId)
				: queryTable.queryUnregisteredByTel(this.tel));
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return queryCallLogList(adapter);
	}
}
