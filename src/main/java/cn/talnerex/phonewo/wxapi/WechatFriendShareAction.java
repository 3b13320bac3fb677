/*
 * Handles the WeChat friends target: it sets shareType to 1, records a count event, then shares
 * through platform 6, the platform WXEntryActivity treats as WxShareDispatcher, with option 1.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class WechatFriendShareAction implements VoidCallback {
	final WXEntryActivity activity;

	WechatFriendShareAction(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Set first so that getShareUrl yields click_type=1.
		activity.shareType = 1;
		PNApplication.recordEvent("12", "分享微信好友次数");
		ResourceReleaser.getInstance().share(
				activity,
				6,
				1,
				activity.getShareTitle(),
				activity.getShareDescription(),
				activity.getShareImagePath(),
				activity.getShareUrl(),
				new WechatFriendShareCallback(this));
	}
}
