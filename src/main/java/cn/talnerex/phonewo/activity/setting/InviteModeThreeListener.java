/*
 * Marks share type 3 and starts a share through platform 5, then keeps that platform's API object
 * on the activity as weiboSsoHandler.
 */
package cn.talnerex.phonewo.activity.setting;

import com.weibo.sdk.android.a.a;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class InviteModeThreeListener implements VoidCallback {
	final InviteFriendsAct activity;
	InviteModeThreeListener(InviteFriendsAct act) {
		this.activity = act;
	}

	@Override
	public void onComplete() {
		activity.shareType = 3;

		ResourceReleaser.getInstance().share(activity,
				5, 0,
				activity.getShareTitle(), activity.getShareContent(),
				activity.getShareImagePath(), activity.getShareUrl(),
				new InviteModeThreeResultCallback(this));

		// The cast throws if platform 5's API object is not of type a.
		activity.weiboSsoHandler = (a) ResourceReleaser.getInstance()
				.getPlatform(5).getApi();
	}
}
