package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogQueryTable;
import cn.talnerex.phonewo.service.data.db.CallLogTable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.utils.PinyinUtils;

class CallLogExistsQuery extends LoadableValue {

	final CallLogDeleteTask task;

	CallLogExistsQuery(CallLogDeleteTask callLogDeleteTask, Boolean bool) {
		super(bool);
		this.task = callLogDeleteTask;
	}

	/**
	 * A positive user id returns the result of deleteByUserId for that id. Otherwise a non-blank
	 * tel returns deleteByTel. With a zero or negative id and a blank tel the table is not touched
	 * and false is returned.
	 */
	public Boolean checkCallLogExists(DatabaseTableAdapter adapter) {
		boolean exists = false;
		if (this.task.log.getUserId() > 0) {
			exists = ((CallLogTable) (CallLogQueryTable) adapter)
					.deleteByUserId(this.task.log.getUserId());
		} else if (!PinyinUtils.isBlank(this.task.log.getTel())) {
			exists = ((CallLogQueryTable) adapter).deleteByTel(this.task.log
					.getTel());
		}
		return Boolean.valueOf(exists);
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return checkCallLogExists(adapter);
	}
}
