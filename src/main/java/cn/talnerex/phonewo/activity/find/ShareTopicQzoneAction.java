package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ShareTopicQzoneAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicQzoneAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.shareType = 5;
		// Sets shareType to 5 and uses target 4 with mode 2, so it differs from the QQ friends action
		// only by mode.
		ResourceReleaser.getInstance().share(activity, 4, 2, activity.getShareTitle(), activity.getShareContent(4), activity.getShareImage(), activity.getShareUrl(), new ShareTopicQzoneCallback(this));
	}
}
