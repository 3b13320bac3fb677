/*
 * Cancel button of the Sina unbind prompt. It releases platform 5, the id the Sina flows use,
 * closes the dialog, and resets the bind row's background.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	final UnBindSinaConfirmTask task;
	ConfirmNegativeListener(UnBindSinaConfirmTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResourceReleaser.getInstance().getPlatform(5).release();
		dialog.dismiss();
		task.activity.bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
		// The add-friends row becomes invisible but keeps its layout space.
		task.activity.addFriendsLayout.setVisibility(View.INVISIBLE);
	}
}
