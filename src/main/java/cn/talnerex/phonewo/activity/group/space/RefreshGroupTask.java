/*
 * Saves the weakly held activity's groupInfo through GroupListHelper.saveGroupInfo with the flag
 * true. It does nothing once that activity has been released.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.activity.group.GroupListHelper;
import cn.talnerex.phonewo.base.WeakRunnable;

class RefreshGroupTask extends WeakRunnable<GroupSpaceAct> {

    private final GroupSpaceAct activity;

    RefreshGroupTask(GroupSpaceAct groupSpaceAct, GroupSpaceAct group) {
        super(group);
        this.activity = groupSpaceAct;
    }

    @Override
    public void run() {
        final GroupSpaceAct activity = get();
        if(activity != null) {
            // groupInfo is read from the weakly held activity, not from the stored field.
            GroupListHelper.saveGroupInfo(activity.groupInfo, true);
        }
    }
}
