/*
 * Confirm button of the Sina unbind prompt. It releases platform 5 and then rebuilds the
 * activity's views.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	final UnBindSinaConfirmTask task;
	ConfirmPositiveListener(UnBindSinaConfirmTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		ResourceReleaser.getInstance().getPlatform(5).release();
		// Runs after the release, so the rebuilt views see the platform already released.
		task.activity.initViews13();
	}
}
