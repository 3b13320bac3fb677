/*
 * Starts the group-invite share on platform code 5, passing 0 as the second share argument where
 * the other invite paths pass 1. It then keeps that platform's API object on the owner as
 * weiboSsoHandler.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class GroupInviteWeiboListener implements VoidCallback {

	final GroupInviteAct owner;

	GroupInviteWeiboListener(GroupInviteAct act) {
		owner = act;
	}

	@Override
	public void onComplete() {
		// shareType is already 3 when the share starts. The event is recorded under category
		// "7".
		owner.shareType = 3;
		PNApplication.recordEvent("7", "邀请微博好友");
		ResourceReleaser.getInstance().share(owner, 5, 0, owner.getInviteText(), owner.getGroupCreatedText(), owner.getShareImagePath(), owner.getShareUrl(), new GroupInviteWeiboResultListener(this));
		// The API object is fetched after share has been called, and cast to the type the owner's
		// field expects.
		owner.weiboSsoHandler = (com.weibo.sdk.android.a.a) ResourceReleaser.getInstance().getPlatform(5).getApi();
	}
}
