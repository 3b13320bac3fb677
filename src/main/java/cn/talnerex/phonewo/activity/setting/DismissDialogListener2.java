/*
 * Dialog button listener that only dismisses its dialog. It keeps a reference to the unbind
 * screen, which it never reads.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final UnBindAccountAct activity;
	
	DismissDialogListener2(UnBindAccountAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
