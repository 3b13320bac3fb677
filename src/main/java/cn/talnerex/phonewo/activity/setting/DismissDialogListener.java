/*
 * Dialog button listener for MyAccountAct that only dismisses the dialog. The stored activity is
 * never read.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MyAccountAct activity;

    DismissDialogListener(MyAccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
