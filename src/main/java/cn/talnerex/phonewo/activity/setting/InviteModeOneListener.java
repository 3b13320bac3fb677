package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class InviteModeOneListener implements VoidCallback {
	final InviteFriendsAct activity;
	InviteModeOneListener(InviteFriendsAct act) {
		this.activity = act;
	}

	@Override
	public void onComplete() {
		// shareType is set before share is called, so code reached during sharing already sees
		// type 1.
		activity.shareType = 1;
		ResourceReleaser.getInstance().share(activity, 6,
				1, activity.getShareTitle(),
				activity.getShareContent(), activity.getShareImagePath(),
				activity.getShareUrl(), new InviteModeOneResultCallback(this));
	}
}
