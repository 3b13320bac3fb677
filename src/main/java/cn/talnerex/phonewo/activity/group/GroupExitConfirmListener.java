/*
 * Positive-button handler for an exit confirmation on GroupAct. It hands a
 * GroupExitCallbackRunnable to ThreadManager, so the stored group info for groupId is deleted
 * there rather than inside the dialog callback.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ThreadManager;

class GroupExitConfirmListener implements DialogInterface.OnClickListener {
    
    final GroupAct activity;
    final int groupId;
    
    GroupExitConfirmListener(GroupAct activity, int groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThreadManager.getInstance().submit(new GroupExitCallbackRunnable(this, this));
    }
}
