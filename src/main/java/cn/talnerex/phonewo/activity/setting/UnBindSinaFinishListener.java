/*
 * Dialog button listener that finishes the Sina unbind screen.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class UnBindSinaFinishListener implements DialogInterface.OnClickListener {
	final UnBindSinaAct activity;
	
	UnBindSinaFinishListener(UnBindSinaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
