/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
