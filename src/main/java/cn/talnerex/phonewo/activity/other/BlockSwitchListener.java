/*
 * Forwards a compound-button toggle on the user detail screen to the activity's callbacks as the
 * second flag. When callbacks is null the change is dropped.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.CompoundButton;

class BlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MyUserDeatilAct activity;

    BlockSwitchListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.callbacks != null) {
            activity.callbacks.onSecondFlagChanged(isChecked);
        }
    }
}
