/*
 * Removes call log rows for the detail activity through RemoveExistsQuery on TCallLog. It deletes
 * by user id when deleteAll is true and by tel otherwise. If the delete returns true and the
 * activity is still held, RemoveResultUpdater clears the list on the UI thread.
 */
package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class CallLogRemoveTask extends WeakRunnable<CallRecardDetailAct> {

	final CallRecardDetailAct activity;
	/**
	 * Selects the delete path. userId is read only when this is true, and tel only when it is
	 * false.
	 */
	final boolean deleteAll;
	final int userId;
	final String tel;

	CallLogRemoveTask(CallRecardDetailAct callRecardDetailAct, CallRecardDetailAct activity,
			boolean z, int userId, String tel) {
		super(activity);
		this.activity = callRecardDetailAct;
		this.deleteAll = z;
		this.userId = userId;
		this.tel = tel;
	}

	@Override
	public void run() {
		boolean removeSuccess = ((Boolean) ServiceClient.getInstance()
				.loadTable("TCallLog", new RemoveExistsQuery(this, false))
				.getCurrentValue()).booleanValue();
		CallRecardDetailAct act = get();
		if (removeSuccess && act != null) {
			act.runOnUiThread(new RemoveResultUpdater(this, act));
		}
	}
}
