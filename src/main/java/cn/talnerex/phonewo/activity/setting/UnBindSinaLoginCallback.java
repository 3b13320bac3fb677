/*
 * Sina login result handler. Success requests the platform 5 profile. Failure clears the loading
 * state and posts a reset of the bind row's UI.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class UnBindSinaLoginCallback implements BooleanCallback {
	final UnBindSinaAct activity;

	UnBindSinaLoginCallback(UnBindSinaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		if (result == true) {
			ResourceReleaser.getInstance().requestProfile(5,
					new UnBindSinaUserCallback(this));
		} else {
			activity.dismissLoadingState();
			// The UI reset goes through the activity's message handler, so it runs as a posted
			// task after this callback returns.
			activity.getMessageHandler().post(
					new UnBindSinaUiUpdateTask(this));
		}
	}
}
