/*
 * Holds the header views of the user detail page, such as the avatar, gender icon and name, so
 * that listeners like AvatarPreviewClickListener can reach them.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

final class UserDetailViewHolder {
    final MyUserDeatilAct activity;
    SimpleAsyncImageView avatarView;
    ImageView genderIcon;
    TextView levelView;
    TextView onlineStateView;
    TextView ageView;
    TextView constellationView;
    TextView nameView;

    UserDetailViewHolder(MyUserDeatilAct myUserDeatilAct) {
        this.activity = myUserDeatilAct;
    }
}
