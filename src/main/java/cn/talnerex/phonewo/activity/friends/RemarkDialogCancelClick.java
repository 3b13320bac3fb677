/*
 * A dialog click listener for RemarkEditAct that calls initRootViews for any button or item, since
 * the which value is never read.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

class RemarkDialogCancelClick implements android.content.DialogInterface.OnClickListener {
    final RemarkEditAct activity;

    RemarkDialogCancelClick(RemarkEditAct remarkedit) {
        activity = remarkedit;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    	activity.initRootViews();
    }
}
