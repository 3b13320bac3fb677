/*
 * Maps the contact options dialog choice by index: 0 opens the system editor, 1 asks to confirm
 * deletion, and any other index does nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

class ContactOptionsListener implements DialogInterface.OnClickListener {
    final ContactDetailAct activity;

    ContactOptionsListener(ContactDetailAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which)
        {
            case 0:
                activity.openSystemEditor();
                break;
            case 1:
                activity.confirmDelete();
                break;
        }
    }
}
