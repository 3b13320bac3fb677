package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class InviteModeTwoListener implements VoidCallback {
	final InviteFriendsAct activity;
	InviteModeTwoListener(InviteFriendsAct act) {
		this.activity = act;
	}

	@Override
	public void onComplete() {
		// shareType is set before share is called, so code reached during sharing already sees
		// type 2.
		activity.shareType = 2;
		ResourceReleaser.getInstance().share(activity,
				6,
				2, activity.getShareTitle(),
				activity.getShareContent(), activity.getShareImagePath(),
				activity.getShareUrl(), new InviteModeTwoResultCallback(this));
	}
}
