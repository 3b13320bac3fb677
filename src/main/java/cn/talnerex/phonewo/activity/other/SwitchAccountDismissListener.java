/*
 * Dialog button handler on the switch-account screen; it dismisses the dialog whichever button was
 * pressed.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

class SwitchAccountDismissListener implements DialogInterface.OnClickListener {
    final SwitchAccountAct activity;

    SwitchAccountDismissListener(SwitchAccountAct switchAccountAct) {
        this.activity = switchAccountAct;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
