/*
 * Copies a user change of the send-state toggle into the owning screen's showSendState field and
 * notifies userCallbacks when one is set.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.CompoundButton;

class SendStateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SendStateBinder binder;

    SendStateCheckListener(SendStateBinder binder){
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The field is updated even when no callback is set, so the stored state follows the
        // toggle.
        binder.owner.owner.showSendState = b;
        if(binder.owner.owner.userCallbacks != null)
            binder.owner.owner.userCallbacks.onSendStateChanged(b);
    }
}
