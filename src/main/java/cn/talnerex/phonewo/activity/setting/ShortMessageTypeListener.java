/*
 * Toggle row on MessageSetAct that stores an int, not a boolean, under SDKEY_SHORT_MESSAGE_TYPE in
 * per-user storage.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.service.SharedStorageManager;

class ShortMessageTypeListener extends ToggleSettingItem {

    final MessageSetAct activity;

    ShortMessageTypeListener(MessageSetAct activity, int titleRes, boolean defaultState) {
        super(titleRes, defaultState);
        this.activity = activity;
    }

    @Override
    public void onToggled(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to 102 and unchecked to 101, so readers of this key compare against these
        // numbers rather than true or false.
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_SHORT_MESSAGE_TYPE",
                isChecked? 102 : 101);
    }
}
