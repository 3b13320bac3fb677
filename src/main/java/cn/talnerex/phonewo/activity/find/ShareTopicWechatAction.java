/*
 * Sets shareType to 1, then shares the topic with platform code 6, mode 1 and content built for
 * code 6, reporting to ShareTopicWechatCallback.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ShareTopicWechatAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicWechatAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// The shareType value (1) is not the platform code (6) passed to share().
		activity.shareType = 1;
		ResourceReleaser.getInstance().share(activity, 6, 1, activity.getShareTitle(), activity.getShareContent(6), activity.getShareImage(), activity.getShareUrl(), new ShareTopicWechatCallback(this));
	}
}
