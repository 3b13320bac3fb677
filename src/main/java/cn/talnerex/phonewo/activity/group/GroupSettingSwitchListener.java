/*
 * Toggle setting item tied to CreateGroupAct, built from a title resource and an initial checked
 * state; its onToggled override has an empty body.
 */
package cn.talnerex.phonewo.activity.group;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;

class GroupSettingSwitchListener extends ToggleSettingItem {
    
    final CreateGroupAct activity;
    
    GroupSettingSwitchListener(CreateGroupAct activity, int titleRes, boolean checked) {
        super(titleRes, checked);
        this.activity = activity;
    }
    
    @Override
    public void onToggled(CompoundButton buttonView, boolean isChecked) {
    }
    
}
