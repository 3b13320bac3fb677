package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

/**
 * Opens the text editor on the current signature.
 */
class SignatureItem extends SimpleSettingItem
{
    final PersonalProfileAct activity;

    public SignatureItem(PersonalProfileAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        // This passes 11 where NicknameItem passes 10. Keep the two distinct if the value routes
        // the result.
        ProfileEditorAct.launch(activity, StringRes2.ge_xing_qian_ming, activity.signatureItem.getValueText(), 11);
    }
}
