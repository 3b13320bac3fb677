package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class GroupInviteWeChatListener implements VoidCallback {

	final GroupInviteAct owner;

	GroupInviteWeChatListener(GroupInviteAct act) {
		owner = act;
	}

	@Override
	public void onComplete() {
		// shareType is already 1 when the share starts. The event is recorded under category
		// "7".
		owner.shareType = 1;
		PNApplication.recordEvent("7", "邀请微信好友");
		// The values returned by getShareImagePath and getShareUrl are passed straight to share.
		ResourceReleaser.getInstance().share(owner, 6, 1, owner.getInviteText(), owner.getGroupCreatedText(), owner.getShareImagePath(), owner.getShareUrl(), new GroupInviteWeChatResultListener(this));
	}
}
