/*
 * The gender row on the profile screen, which opens the gender picker.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class ProfileActionItem extends SimpleSettingItem
{
    final PersonalProfileAct activity;

    ProfileActionItem(PersonalProfileAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        activity.pickGender();
    }
}
