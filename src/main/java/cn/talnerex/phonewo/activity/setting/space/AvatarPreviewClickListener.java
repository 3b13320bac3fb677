/*
 * Click handler that opens the avatar preview for the space's user, passing the activity's avatar
 * view and that user id's SD-card avatar path, with a final argument of 0.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AvatarPreViewAct;
import cn.talnerex.phonewo.service.SdCardManager;

class AvatarPreviewClickListener implements View.OnClickListener {
	
	final BaseSpaceAct activity;

	AvatarPreviewClickListener(BaseSpaceAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		AvatarPreViewAct.startPreview(activity.getActivity(), 
				activity.userId, activity.avatarView, 
				SdCardManager.getAvatarPath(activity.userId), 0);
	}
}
