/*
 * Tencent login result handler. Success requests the platform 4 profile; failure only clears the
 * loading state, with no UI reset.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class UnBindTencentLoginCallback implements BooleanCallback {
	final UnBindTencentAct activity;
	
	UnBindTencentLoginCallback(UnBindTencentAct activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		if (result == true) {
			ResourceReleaser.getInstance().requestProfile(4,
					new UnBindTencentUserCallback(this));
		} else {
			activity.dismissLoadingState();
		}
	}
}
