/*
 * The birthday row on the profile screen, which opens the birthday date picker.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class ProfileActionItemTwo extends SimpleSettingItem
{
    final PersonalProfileAct activity;

    public ProfileActionItemTwo(PersonalProfileAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        activity.pickBirthday();
    }
}
