/*
 * Sets shareType to 3 and shares the topic with platform code 5 and mode 0. It then stores
 * platform 5's API object on the activity as its Weibo SSO handler.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ShareTopicWeiboAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicWeiboAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.shareType = 3;
		ResourceReleaser.getInstance().share(activity, 5, 0, activity.getShareTitle(), activity.getShareContent(5), activity.getShareImage(), activity.getShareUrl(), new ShareTopicWeiboCallback(this));
		activity.weiboSsoHandler = (com.weibo.sdk.android.a.a)ResourceReleaser.getInstance().getPlatform(5).getApi();
	}

}
