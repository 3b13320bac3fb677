package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ShareTopicMomentsAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicMomentsAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Same as the WeChat friends action, but with shareType 2 and mode 2 for target 6.
		activity.shareType = 2;
		ResourceReleaser.getInstance().share(activity, 6, 2, activity.getShareTitle(), activity.getShareContent(6), activity.getShareImage(), activity.getShareUrl(), new ShareTopicMomentsCallback(this));
	}
}
