/*
 * UI-thread step that redraws GroupSpaceAct with its current groupInfo, skipped when the weakly
 * held activity has been collected before it runs.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.base.WeakRunnable;

class GroupSpaceUpdateRunnable extends WeakRunnable<GroupSpaceAct> {

    final GroupSpaceInfoCallback outer;

    GroupSpaceUpdateRunnable(GroupSpaceInfoCallback outer, GroupSpaceAct act) {
        super(act);
        this.outer = outer;
    }

    @Override
    public void run() {
        GroupSpaceAct act = get();
        if(act != null) {
            outer.activity.showGroupInfo(act.groupInfo);
        }
    }
}
