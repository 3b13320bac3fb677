/*
 * On tap, starts a phone call through CalllandManager to the contact shown in ContactDetailAct.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.service.CalllandManager;

class ContactDetailCallClick implements View.OnClickListener {
    final ContactDetailAct activity;

    ContactDetailCallClick(ContactDetailAct friendsettingact) {
        activity = friendsettingact;
    }

    @Override
    public void onClick(View view) {
        // activity.contact is read when the tap happens, not when the listener is built, and it
        // must be non-null by then.
        CalllandManager.getInstance().callPhone(activity.contact.getUserId(), activity.contact.getPhoneNumber(), activity.contact.getName(), activity.getActivityContext());
    }
}
