/*
 * Runs on the UI thread after a successful delete. It sets result -1 (RESULT_OK), empties the
 * adapter and disables the trash button.
 */
package cn.talnerex.phonewo.activity.call;

class RemoveResultUpdater implements Runnable {

	final CallLogRemoveTask task;
	final CallRecardDetailAct activity;

	RemoveResultUpdater(CallLogRemoveTask callLogRemoveTask, CallRecardDetailAct frag) {
		this.task = callLogRemoveTask;
		this.activity = frag;
	}

	public void run() {
		this.activity.setResult(-1);
		this.activity.recordAdapter.swapItems(null);
		this.task.activity.trashButton.setEnabled(false);
	}
}
