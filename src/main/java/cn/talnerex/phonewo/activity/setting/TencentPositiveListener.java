/*
 * Confirm button of the Tencent unbind prompt. It releases platform 4 and then rebuilds the
 * activity's views.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.share.ResourceReleaser;

class TencentPositiveListener implements DialogInterface.OnClickListener {
	final UnBindTencentConfirmTask task;
	TencentPositiveListener(UnBindTencentConfirmTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResourceReleaser.getInstance().getPlatform(4)
				.release();
		task.activity.initViews13();
	}
}
