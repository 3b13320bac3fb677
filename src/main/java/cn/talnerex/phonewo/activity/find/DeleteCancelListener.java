/*
 * Runs when the deletion progress dialog is cancelled, and replaces the timestamped pending task
 * flag that DeletePostDialogListener set for that request with a fixed marker.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final DeletePostDialogListener parent;

    DeleteCancelListener(DeletePostDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        parent.activity.pendingTaskFlag = "CANCEL";
    }
}
