/*
 * Keeps the item's checked field in step with the checkbox, writing it before calling onToggled so
 * the stored state already holds the new value when the callback runs.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.widget.CompoundButton;

class ToggleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ToggleSettingItem toggleItem;
    ToggleCheckedChangeListener(ToggleSettingItem item){
        toggleItem = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
        toggleItem.checked = value;
        toggleItem.onToggled(compoundButton, value);
    }
}
