/*
 * Asks the user to confirm clearing the whole call history with a dialog titled ti_shi. The
 * positive button hands off to ClearAllConfirmListener. The negative button has no listener, so it
 * only dismisses the dialog.
 */
package cn.talnerex.phonewo.activity.call;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;

class ClearAllClickListener implements View.OnClickListener {

	final CallRecardDetailAct activity;

	ClearAllClickListener(CallRecardDetailAct callRecardDetailAct) {
		this.activity = callRecardDetailAct;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(this.activity.getActivityContext())
				.setTitle(StringRes2.ti_shi)
				.setMessage(StringRes2.shan_chu_quan_bu_tong_hjl)
				.setPositiveButton(StringRes2.que_ding,
						new ClearAllConfirmListener(this))
				.setNegativeButton(StringRes2.qu_xiao,
						null).show();
	}
}
