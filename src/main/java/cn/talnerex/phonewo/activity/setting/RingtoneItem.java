/*
 * The ringtone row in settings, which opens RingtoneSetAct.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class RingtoneItem extends SimpleSettingItem
{
    final SettingAct activity;

    RingtoneItem(SettingAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        activity.startActivity(new Intent(activity.getActivityContext(), RingtoneSetAct.class));
    }
}
