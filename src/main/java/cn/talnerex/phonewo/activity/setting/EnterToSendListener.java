/*
 * Toggle row on MessageSetAct that saves the enter-to-send choice as a boolean under
 * SDKEY_ENTER_TO_SEND in per-user storage, then dispatches message 2053.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SharedStorageManager;

class EnterToSendListener extends ToggleSettingItem {

    final MessageSetAct activity;

    EnterToSendListener(MessageSetAct activity, int titleRes, boolean defaultState) {
        super(titleRes, defaultState);
        this.activity = activity;
    }

    @Override
    public void onToggled(CompoundButton buttonView, boolean isChecked) {
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_ENTER_TO_SEND", isChecked);
        // The dispatch comes after the put, so any handler of 2053 that reads SDKEY_ENTER_TO_SEND
        // already sees the new value.
        MessageDispatcher.getInstance().dispatch(2053);
    }
}
