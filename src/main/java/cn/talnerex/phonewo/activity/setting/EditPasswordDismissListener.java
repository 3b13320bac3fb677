/*
 * Runs on dialog dismissal, picks the next screen, and finishes the password activity on every
 * path.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.activity.other.TabHostAct;

class EditPasswordDismissListener implements DialogInterface.OnDismissListener{
	final EditPasswordAct activity;
	EditPasswordDismissListener(EditPasswordAct act) {
		this.activity = act;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// With both resetPassword and forgetPassword set, the tab host starts; otherwise
		// showSetPwdTip opens BindPhoneAct.
		if (activity.resetPassword && activity.forgetPassword) {
			TabHostAct.start(activity);
		} else if (activity.showSetPwdTip) {
			activity.startActivityOf(BindPhoneAct.class);
		}
		activity.finish();
	}

}
