/*
 * Finishes the UnBindTencentAct screen on any click of the dialog button it is attached to,
 * ignoring which.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class UnBindCancelListener implements DialogInterface.OnClickListener{
	final UnBindTencentAct activity;

	UnBindCancelListener(UnBindTencentAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
