/*
 * Opens the avatar preview for the user shown on the detail page when the avatar is clicked. It
 * animates from the holder's avatar view and points at that user's avatar file path from
 * SdCardManager.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AvatarPreViewAct;
import cn.talnerex.phonewo.service.SdCardManager;

class AvatarPreviewClickListener implements View.OnClickListener {
    final MyUserDeatilAct activity;
    final UserDetailViewHolder holder;

    AvatarPreviewClickListener(MyUserDeatilAct myUserDeatilAct, UserDetailViewHolder userDetailViewHolder) {
        this.activity = myUserDeatilAct;
        this.holder = userDetailViewHolder;
    }

    public void onClick(View v) {
        AvatarPreViewAct.startPreview(this.activity.getActivity(), this.activity.userId, this.holder.avatarView, SdCardManager.getAvatarPath(this.activity.userId), 0);
    }
}
