/*
 * Positive-button handler for the clear-all dialog. Confirming calls requestCallDetail on the
 * detail activity, reached through the click listener.
 */
package cn.talnerex.phonewo.activity.call;

import android.content.DialogInterface;

class ClearAllConfirmListener implements DialogInterface.OnClickListener {

	final ClearAllClickListener listener;

	ClearAllConfirmListener(ClearAllClickListener clearAllClickListener) {
		this.listener = clearAllClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.listener.activity.requestCallDetail();
	}
}
