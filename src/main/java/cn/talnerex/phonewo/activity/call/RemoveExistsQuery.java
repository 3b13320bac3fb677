package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogQueryTable;
import cn.talnerex.phonewo.service.data.db.CallLogTable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class RemoveExistsQuery extends LoadableValue {

	final CallLogRemoveTask task;

	RemoveExistsQuery(CallLogRemoveTask callLogRemoveTask, Boolean bool) {
		super(bool);
		this.task = callLogRemoveTask;
	}

	/**
	 * deleteAll returns the result of deleteByUserId for the user id; otherwise deleteByTel for
	 * the tel. The deleteAll path needs an adapter that is also a CallLogTable.
	 */
	public Boolean checkRemovable(DatabaseTableAdapter adapter) {
		if (this.task.deleteAll) {
			return Boolean.valueOf(((CallLogTable) (CallLogQueryTable) adapter)
					.deleteByUserId(this.task.userId));
		}
		return Boolean.valueOf(((CallLogQueryTable) adapter)
				.deleteByTel(this.task.tel));
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return checkRemovable(adapter);
	}
}
