/*
 * Opens the avatar preview for the shown user. It passes the avatar view, the avatar file path
 * that SdCardManager gives for that user id, and a final argument of 0.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AvatarPreViewAct;
import cn.talnerex.phonewo.service.SdCardManager;

class FriendDetailAvatarClickListener implements View.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailAvatarClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		AvatarPreViewAct.startPreview(owner.getActivity(), owner.userId, owner.avatarView, SdCardManager.getAvatarPath(owner.userId), 0);
	}

}
