/*
 * Deletes one call log's rows from the TCallLog table through CallLogExistsQuery. If that query
 * returns true and get() still yields the fragment, the task calls refreshFilter on it.
 */
package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.service.ServiceClient;

class CallLogDeleteTask extends WeakRunnable<CallFragment> {

	final CallFragment fragment;
	final CallLog log;

	CallLogDeleteTask(CallFragment callFragment,
			CallFragment fragment2, CallLog callLog) {
		super(fragment2);
		this.fragment = callFragment;
		this.log = callLog;
	}

	@Override
	public void run() {
		// CallLogExistsQuery deletes by user id when the id is positive, otherwise by tel. It
		// yields false when neither applies.
		boolean exists = ((Boolean) ServiceClient.getInstance().loadTable(
				"TCallLog", new CallLogExistsQuery(this, false))
				.getCurrentValue()).booleanValue();
		CallFragment frag = get();
		if (exists && frag != null) {
			frag.refreshFilter();
		}
	}
}
