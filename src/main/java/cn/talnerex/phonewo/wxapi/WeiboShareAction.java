/*
 * Handles the Weibo target: it sets shareType to 3, records a count event and shares through
 * platform 5, the platform WXEntryActivity reads as SinaProfileCache, with option 0.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class WeiboShareAction implements VoidCallback {
	final WXEntryActivity activity;

	WeiboShareAction(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.shareType = 3;
		PNApplication.recordEvent("12", "分享新浪微博次数");
		ResourceReleaser
				.getInstance()
				.share(activity,
						5,
						0,
						activity.getShareTitle(),
						activity.getShareDescription(),
						activity.getShareImagePath(),
						activity.getShareUrl(),
						new WeiboShareCallback(this));
		// Runs after share returns, so the activity's weiboSsoHandler field gets whatever API
		// object platform 5 holds at that point.
		activity.weiboSsoHandler = (com.weibo.sdk.android.a.a) ResourceReleaser.getInstance()
				.getPlatform(5).getApi();
	}
}
