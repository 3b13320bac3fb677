package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

/**
 * Ignores the share result.
 */
class WeixinShareCallback implements ToggleCallback {

	final FindAct activity;

	WeixinShareCallback(FindAct activity) {
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean success) {
		//noop
	}
}
