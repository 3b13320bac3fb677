package cn.talnerex.phonewo.activity.friends;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The "new contact" row of the contacts tab opens the system editor for a new contact.
 */
class NewContactClickListener implements View.OnClickListener {
    final FriendAct activity;

    NewContactClickListener(FriendAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
    }
}
