package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

/**
 * Ignores the share result.
 */
class WeiboShareCallback implements ToggleCallback {

	final FindAct activity;

	WeiboShareCallback(FindAct activity) {
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean success) {
		//noop
	}
}
