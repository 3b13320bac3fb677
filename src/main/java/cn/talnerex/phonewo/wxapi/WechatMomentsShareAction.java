/*
 * Handles the WeChat Moments target: it sets shareType to 2, records a count event and shares
 * through platform 6 with option 2, the same platform as the friends action but a different
 * option.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class WechatMomentsShareAction implements VoidCallback {
	final WXEntryActivity activity;

	WechatMomentsShareAction(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Read by getShareUrl, giving click_type=2.
		activity.shareType = 2;
		PNApplication.recordEvent("12", "分享微信朋友圈次数");
		ResourceReleaser
				.getInstance()
				.share(activity,
						6,
						2,
						activity.getShareTitle(),
						activity.getShareDescription(),
						activity.getShareImagePath(),
						activity.getShareUrl(),
						new WechatMomentsShareCallback(this));
	}
}
