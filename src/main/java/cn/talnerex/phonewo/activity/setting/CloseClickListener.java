/*
 * Click listener that closes the unbind-account screen by finishing its activity.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final UnBindAccountAct activity;
	
	CloseClickListener(UnBindAccountAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
