package cn.talnerex.phonewo.activity.call;

import java.util.List;

class CallLogListUpdater implements Runnable {

	final CallRecardDetailAct activity;
	final List list;

	CallLogListUpdater(CallRecardDetailAct callRecardDetailAct, List list) {
		this.activity = callRecardDetailAct;
		this.list = list;
	}

	/**
	 * Touches views, so it must run on the UI thread. The trash button is enabled only when the
	 * adapter holds rows after swapItems.
	 */
	public void run() {
		this.activity.recordAdapter.swapItems(this.list);
		this.activity.trashButton.setEnabled(!this.activity.recordAdapter
				.isEmpty());
	}
}
