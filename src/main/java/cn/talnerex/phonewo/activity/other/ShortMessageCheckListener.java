/*
 * Passes each toggle change to the detail screen's userCallbacks as onBlockChanged(isChecked);
 * with no callbacks set, the change is dropped.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.CompoundButton;

class ShortMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShortMessageBinder binder;

    ShortMessageCheckListener(ShortMessageBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (binder.helper.act.userCallbacks != null) {
            binder.helper.act.userCallbacks.onBlockChanged(isChecked);
        }
    }

}
