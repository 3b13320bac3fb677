/*
 * Receives the share result for invite mode three and ignores it; onToggled does nothing with
 * result.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.ToggleCallback;

class InviteModeThreeResultCallback implements ToggleCallback {
	
	final InviteModeThreeListener listener;
	
	InviteModeThreeResultCallback(InviteModeThreeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onToggled(boolean result) {

	}

}
