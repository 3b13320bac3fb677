/*
 * Positive-button handler of the recall dialog that submits a TracelessRecallRunnable to
 * ThreadManager instead of doing the recall inside the click.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ThreadManager;

class TracelessRecallConfirmListener implements DialogInterface.OnClickListener{

	final TracelessRecallClickListener parent;
	
	TracelessRecallConfirmListener(TracelessRecallClickListener parent) {
		this.parent = parent; 
	}
	@Override
	public void onClick(DialogInterface dialog, int which) { 
		ThreadManager.getInstance().submit(
				new TracelessRecallRunnable(this));
	}
}
