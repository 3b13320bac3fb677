/*
 * Handles the Qzone target: it stores shareType 5, records a count event and shares through
 * platform 4 with option 2, so it differs from the QQ friends action only in these values.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class QzoneShareAction implements VoidCallback {
	final WXEntryActivity activity;

	QzoneShareAction(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.shareType = 5;
		PNApplication.recordEvent("12", "分享QQ空间次数");
		ResourceReleaser.getInstance().share(
				activity,
				4,
				2,
				activity.getShareTitle(),
				activity.getShareDescription(),
				activity.getShareImagePath(),
				activity.getShareUrl(),
				new QzoneShareCallback(this));
	}
}
