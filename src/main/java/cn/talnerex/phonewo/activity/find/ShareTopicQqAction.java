/*
 * Sets the activity's shareType to 4, then shares the topic through ResourceReleaser with platform
 * code 4, mode 1 and content built for code 4. The result goes to ShareTopicQqCallback.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ShareTopicQqAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicQqAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.shareType = 4;
		ResourceReleaser.getInstance().share(activity, 4, 1, activity.getShareTitle(), activity.getShareContent(4), activity.getShareImage(), activity.getShareUrl(), new ShareTopicQqCallback(this));
	}
}
