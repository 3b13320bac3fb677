/*
 * A setting row for the avatar on the personal profile screen. Tapping the row starts picking a
 * new avatar. Tapping the image opens a preview of either the newly picked file or the user's
 * stored avatar.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.setting.item.AvatarSettingItem;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class AvatarItem extends AvatarSettingItem
{
    final PersonalProfileAct activity;

    public AvatarItem(PersonalProfileAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        activity.pickAvatar();
    }

    @Override
    public void onAvatarClick(Context context)
    {
        // avatarPath holds a locally picked image; while it is blank, nothing new has been chosen
        // yet.
        String inputAvatar = activity.avatarPath;

        if (PinyinUtils.isBlank(inputAvatar))
        {
            // With no new pick, the preview shows the current user's stored avatar file and gets
            // the user id and the profile's token.
            final String dest = SdCardManager.getAvatarPath(LoginUserManager.getInstance().getCurrentUser()
                                                                                   .getUserId());

            AvatarPreViewAct.startPreview(activity,
                                          LoginUserManager.getInstance().getCurrentUser().getUserId(),
                                          avatarImage,
                                          dest,
                                          activity.userDetail.getToken());
        }
        else
        {
            // A new pick is previewed straight from its local path, with no user id or token.
            AvatarPreViewAct.startPreview(activity,
                                          avatarImage,
                                          inputAvatar);
        }
    }
}
