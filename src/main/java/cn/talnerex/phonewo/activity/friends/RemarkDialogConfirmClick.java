/*
 * A dialog click listener for RemarkEditAct that calls cancelEdit for any choice; the which value
 * is never read.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

class RemarkDialogConfirmClick implements android.content.DialogInterface.OnClickListener {
    final RemarkEditAct activity;

    RemarkDialogConfirmClick(RemarkEditAct remarkedit) {
        activity = remarkedit;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.cancelEdit();
    }
}
