/*
 * Dialog button handler that closes the publishing activity when the user acknowledges the
 * picture-size warning.
 */
package cn.talnerex.phonewo.activity.album;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SaveFailedDialogTask parentTask;

    FinishOnClickListener(SaveFailedDialogTask saveFailedDialogTask) {
        this.parentTask = saveFailedDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentTask.parentTask.activity.finish();
    }
}
