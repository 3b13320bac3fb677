/*
 * A toggle row on the ringtone screen whose toggle has no effect by itself.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;

class RingtoneSwitchItem extends ToggleSettingItem
{
    final RingtoneSetAct activity;

    public RingtoneSwitchItem(RingtoneSetAct activity_, int titleId, boolean checked)
    {
        super(titleId, checked);
        activity = activity_;
    }

    /**
     * Toggling stores nothing; RingtoneSaveClickListener reads messageNotifyItem.isChecked() when
     * the user saves.
     */
    @Override
    public void onToggled(CompoundButton button, boolean isChecked)
    {

    }
}
