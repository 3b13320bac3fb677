/*
 * Click listener that closes the phone unbind screen by finishing its activity.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

class UnBindPhoneCloseListener implements View.OnClickListener {
	final UnBindPhoneAct activity;
	
	UnBindPhoneCloseListener(UnBindPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
