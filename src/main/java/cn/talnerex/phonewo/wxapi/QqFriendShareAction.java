/*
 * Runs when the QQ friends target fires: it sets the activity's shareType to 4, records a count
 * event, then asks ResourceReleaser to share the activity's content through platform 4 with option
 * 1.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class QqFriendShareAction implements VoidCallback {
	final WXEntryActivity activity;

	QqFriendShareAction(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Must come before getShareUrl below, which appends shareType as click_type.
		activity.shareType = 4;
		PNApplication.recordEvent("12", "分享QQ好友次数");
		ResourceReleaser
				.getInstance()
				.share(activity,
						4,
						1,
						activity.getShareTitle(),
						activity.getShareDescription(),
						activity.getShareImagePath(),
						activity.getShareUrl(),
						new QqFriendShareCallback(this));
	}
}
