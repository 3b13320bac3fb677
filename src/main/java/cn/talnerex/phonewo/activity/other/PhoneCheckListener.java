/*
 * Any change to the checkbox makes the phone-verify activity recompute whether submit is allowed.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.CompoundButton;

class PhoneCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BasePhoneVeifyAct act;

    PhoneCheckListener(BasePhoneVeifyAct act){
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        act.updateSubmitState();
    }

}
