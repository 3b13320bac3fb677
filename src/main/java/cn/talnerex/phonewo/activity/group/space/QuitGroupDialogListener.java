/*
 * Confirm handler of the quit dialog on GroupSpaceAct: submits QuitGroupTaskWithCallback to
 * ThreadManager, so the deletions run off the click handler.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ThreadManager;

class QuitGroupDialogListener implements DialogInterface.OnClickListener {

    private final GroupSpaceAct activity;
    /**
     * Read by QuitGroupTaskWithCallback and its message callback as the id whose data is deleted.
     */
    final int memberId;

    QuitGroupDialogListener(GroupSpaceAct activity, int memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThreadManager.getInstance().submit(new QuitGroupTaskWithCallback(this, activity));
    }
}
