/*
 * Toggle row on MessageSetAct that saves the receiver voice-playback switch as a boolean under
 * SDKEY_RECEIVER_PLAY_VOICE in per-user storage. Unlike the night-mode and enter-to-send rows, it
 * dispatches no message.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.service.SharedStorageManager;

class ReceiverPlayVoiceListener extends ToggleSettingItem {

    final MessageSetAct activity;

    ReceiverPlayVoiceListener(MessageSetAct activity, int titleRes, boolean defaultState) {
        super(titleRes, defaultState);
        this.activity = activity;
    }

    @Override
    public void onToggled(CompoundButton buttonView, boolean isChecked) {
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_RECEIVER_PLAY_VOICE", isChecked);
    }
}
