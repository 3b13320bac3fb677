/*
 * Receives the share result for invite mode one and ignores it; onToggled does nothing with
 * result.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.ToggleCallback;

class InviteModeOneResultCallback implements ToggleCallback {
	
	final InviteModeOneListener listener;
	
	InviteModeOneResultCallback(InviteModeOneListener listener) {
		this.listener = listener;
	}

	@Override
	public void onToggled(boolean result) {

	}

}
