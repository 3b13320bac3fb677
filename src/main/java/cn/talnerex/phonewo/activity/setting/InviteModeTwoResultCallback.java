/*
 * Receives the share result for invite mode two and ignores it; onToggled does nothing with
 * result.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.ToggleCallback;

class InviteModeTwoResultCallback implements ToggleCallback {
	
	final InviteModeTwoListener listener;
	
	InviteModeTwoResultCallback(InviteModeTwoListener listener) {
		this.listener = listener;
	}

	@Override
	public void onToggled(boolean result) {

	}

}
