package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

/**
 * Ignores the share result.
 */
class QqShareCallback implements ToggleCallback {

	final FindAct activity;

	QqShareCallback(FindAct activity) {
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean success) {
		//noop
	}
}
