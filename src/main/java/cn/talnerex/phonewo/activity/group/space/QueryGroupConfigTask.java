/*
 * Background task that loads TGroupConfig into GroupConfigQueryCallback while the GroupSpaceAct is
 * still referenced. The callback reads the activity and visible fields from this task.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class QueryGroupConfigTask extends WeakRunnable<GroupSpaceAct> {

    final GroupSpaceAct activity;
    /**
     * When true, the callback clears the dot tip; when false, it reads the tip state and may show
     * the tip.
     */
    final boolean visible;

    QueryGroupConfigTask(GroupSpaceAct groupSpaceAct, GroupSpaceAct group, boolean visible) {
        super(group);
        this.activity = groupSpaceAct;
        this.visible = visible;
    }

    @Override
    public void run() {
        final GroupSpaceAct activity = get();
        if (activity != null) {
            ServiceClient.getInstance().loadTableInto("TGroupConfig", new GroupConfigQueryCallback(this));
        }
    }
}
