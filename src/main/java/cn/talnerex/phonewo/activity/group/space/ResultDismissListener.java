/*
 * When the dialog is dismissed, rebuilds the member operation views and then sets result code 3,
 * the reverse of the order the other listeners use.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {

    private final GroupMemberOperationAct activity;

    ResultDismissListener(GroupMemberOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.initViews();
        activity.setResult(3);
    }
}
