/*
 * Places a phone call on click through CalllandManager, passing the detail activity's current
 * contact id, number and name plus the activity context.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.service.CalllandManager;

class CallClickListener implements View.OnClickListener {
    final ContactDetailAct activity;

    CallClickListener(ContactDetailAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        CalllandManager.getInstance().callPhone(activity.contact.getUserId(), activity.contact.getPhoneNumber(), activity.contact.getName(), activity.getActivityContext());
    }
}
