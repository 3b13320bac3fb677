/*
 * Closes the owning BaseTaskAct screen whenever the dialog it is registered on is dismissed, by
 * any means.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class BaseTaskDismissListener implements DialogInterface.OnDismissListener{
	final BaseTaskAct activity;

	BaseTaskDismissListener(BaseTaskAct act) {
		this.activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
