/*
 * Dialog button handler that only dismisses the dialog it was clicked on; the stored activity is
 * not read here.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ContactDetailAct activity;

    DialogDismissListener(ContactDetailAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
