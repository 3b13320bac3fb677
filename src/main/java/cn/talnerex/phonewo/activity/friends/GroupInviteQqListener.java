/*
 * Callback that, once run, marks the invite share type and records an analytics event. It then
 * starts a share through platform code 4 with the invite text, the group-created text, the image
 * path and the share URL.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class GroupInviteQqListener implements VoidCallback {

	final GroupInviteAct owner;

	GroupInviteQqListener(GroupInviteAct act) {
		owner = act;
	}

	@Override
	public void onComplete() {
		// shareType is already 4 when the share starts. The result goes to
		// BooleanCallbackListener.
		owner.shareType = 4;
		PNApplication.recordEvent("7", "邀请QQ好友");
		ResourceReleaser.getInstance().share(owner, 4, 1, owner.getInviteText(), owner.getGroupCreatedText(), owner.getShareImagePath(), owner.getShareUrl(), new BooleanCallbackListener(this));
	}
}
