/*
 * The nickname row on the profile screen, which opens the text editor for the nickname.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class NicknameItem extends SimpleSettingItem
{
    final PersonalProfileAct activity;

    NicknameItem(PersonalProfileAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        // Passes the row's current text and 10 to the editor; the signature row passes 11 instead.
        ProfileEditorAct.launch(activity, StringRes2.ni_cheng, activity.nameItem.getValueText(), 10);
    }
}
