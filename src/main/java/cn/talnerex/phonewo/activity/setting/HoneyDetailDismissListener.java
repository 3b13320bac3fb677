/*
 * Finishes the HoneyDetailAct screen when the dialog this listener is registered on is dismissed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class HoneyDetailDismissListener implements DialogInterface.OnDismissListener{
	final HoneyDetailAct activity;
	HoneyDetailDismissListener(HoneyDetailAct act) {
		this.activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
