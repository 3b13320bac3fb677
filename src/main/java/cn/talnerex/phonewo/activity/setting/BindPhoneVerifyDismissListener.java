/*
 * Finishes the BindPhoneVerifyAct screen as soon as the dialog this listener is attached to gets
 * dismissed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class BindPhoneVerifyDismissListener implements DialogInterface.OnDismissListener{
	final BindPhoneVerifyAct activity;
	BindPhoneVerifyDismissListener(BindPhoneVerifyAct act) {
		this.activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
