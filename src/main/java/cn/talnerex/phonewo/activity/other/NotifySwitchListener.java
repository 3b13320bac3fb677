/*
 * Toggle handler on the detail screen that records the new state in showSendState, then forwards
 * it to callbacks as the third flag.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.CompoundButton;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MyUserDeatilAct activity;

    NotifySwitchListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before the null check so that the field follows the switch even when callbacks is
        // null.
        activity.showSendState = isChecked;
        if (activity.callbacks != null) {
            activity.callbacks.onThirdFlagChanged(isChecked);
        }
    }
}
