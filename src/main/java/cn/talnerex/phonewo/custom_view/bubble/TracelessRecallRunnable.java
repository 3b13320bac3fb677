/*
 * Queued recall step that loads the TPNMessage table into a TracelessRecallCallback, which does
 * the delete and the service report.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.service.ServiceClient;

class TracelessRecallRunnable implements Runnable {

	final TracelessRecallConfirmListener parent;

	TracelessRecallRunnable(TracelessRecallConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().loadTableInto("TPNMessage",
				new TracelessRecallCallback(  this)); 
	}

}
