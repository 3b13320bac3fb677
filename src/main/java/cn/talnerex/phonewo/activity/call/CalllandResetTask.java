package cn.talnerex.phonewo.activity.call;

/**
 * Ends the call screen's call and then clears its failure flag.
 */
class CalllandResetTask implements Runnable {

	final CalllandAct activity;

	CalllandResetTask(final CalllandAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishCall(false);
		// Cleared only after finishCall, so finishCall still sees the flag as it was.
		activity.isCallFailed = false;
	}
}
