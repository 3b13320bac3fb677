/*
 * Inserts one call log through the adapter passed to loadValue and returns the table's Boolean
 * insert result. The success flag given to the constructor goes to LoadableValue, and
 * CallLogRecorder passes false.
 */
package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogQueryTable;
import cn.talnerex.phonewo.service.data.db.CallLogTable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class CallLogInsertCallback extends LoadableValue {
	final CallLogRecorder owner;
	final CallLog callLog;

	CallLogInsertCallback(CallLogRecorder owner, Boolean success, CallLog callLog) {
		super(success);
		this.owner = owner;
		this.callLog = callLog;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return insertCallLog(adapter);
	}

	/**
	 * The adapter is cast to CallLogQueryTable and then to CallLogTable, so it must be both types
	 * or a ClassCastException is thrown.
	 */
	public Boolean insertCallLog(DatabaseTableAdapter adapter) {
		return ((CallLogTable) (CallLogQueryTable) adapter).insert(callLog);
	}
}
