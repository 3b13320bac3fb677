/*
 * Reads the detail activity's registration flag, user id and tel, then loads the matching history
 * from TCallLog with CallLogListQuery. It hands the resulting list to showRecords. Nothing happens
 * if get() returns null.
 */
package cn.talnerex.phonewo.activity.call;

import java.util.List;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class CallLogLoadTask extends WeakRunnable<CallRecardDetailAct> {

	final CallRecardDetailAct activity;

	CallLogLoadTask(CallRecardDetailAct callRecardDetailAct,
			CallRecardDetailAct recordDetailAct) {
		super(recordDetailAct);
		this.activity = callRecardDetailAct;
	}

	@Override
	public void run() {
		CallRecardDetailAct act = get();
		if (act != null) {
			boolean isRegistered = act.isRegisteredUser;
			int userId = act.callLog.getUserId();
			String tel = act.callLog.getTel();
			// showRecords is called on whatever thread runs this task.
			act.showRecords((List) ServiceClient.getInstance().loadTable(
					"TCallLog", new CallLogListQuery(this, isRegistered,
							userId, tel)).getCurrentValue());
		}
	}
}
