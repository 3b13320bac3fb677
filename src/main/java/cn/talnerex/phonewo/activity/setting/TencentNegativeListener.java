/*
 * Cancel button of the Tencent unbind prompt. It releases platform 4 and dismisses the dialog,
 * leaving the screen's views unchanged.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.share.ResourceReleaser;

class TencentNegativeListener implements DialogInterface.OnClickListener {
	final UnBindTencentConfirmTask task;
	TencentNegativeListener(UnBindTencentConfirmTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResourceReleaser.getInstance().getPlatform(4)
				.release();
		dialog.dismiss();
	}
}
