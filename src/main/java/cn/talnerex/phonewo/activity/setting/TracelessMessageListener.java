/*
 * Toggle row on MessageSetAct that saves the traceless-message choice as a boolean under
 * SDKEY_SAVE_TRACELESS_MESSAGE in per-user storage. Nothing is dispatched, and the stored activity
 * is not read.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.service.SharedStorageManager;

class TracelessMessageListener extends ToggleSettingItem {

    final MessageSetAct activity;

    TracelessMessageListener(MessageSetAct activity, int titleRes, boolean defaultState) {
        super(titleRes, defaultState);
        this.activity = activity;
    }

    @Override
    public void onToggled(CompoundButton buttonView, boolean isChecked) {
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_SAVE_TRACELESS_MESSAGE", isChecked);
    }
}
