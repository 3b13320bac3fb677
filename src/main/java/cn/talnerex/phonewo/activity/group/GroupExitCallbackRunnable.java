/*
 * Task that deletes the stored group info for the group id held by the GroupExitConfirmListener
 * that created it; run never reads the weak referent.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.base.WeakRunnable;

class GroupExitCallbackRunnable extends WeakRunnable<Object> {
    
    final GroupExitConfirmListener outer;
    
    GroupExitCallbackRunnable(GroupExitConfirmListener outer, Object referent) {
        super(referent);
        this.outer = outer;
    }

    @Override
    public void run() {
        GroupListHelper.deleteGroupInfo(outer.groupId);
    }
}
