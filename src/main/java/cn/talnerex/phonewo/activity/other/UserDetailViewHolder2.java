/*
 * Holds a user detail screen's avatar, gender icon and its name, signature, info, remark and level
 * texts. Only act is set here, and the view fields are assigned from outside.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

/**
 * Holder
 */
final class UserDetailViewHolder2 {

    SimpleAsyncImageView avatar;
    ImageView genderIcon;
    TextView nameText;
    TextView signText;
    TextView infoText;
    TextView remarkText;
    TextView levelText;

    final UserDetailAct act;

    UserDetailViewHolder2(UserDetailAct act) {
        this.act = act;
    }

}
