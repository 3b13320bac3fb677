/*
 * Background task that loads TPNMessageGroup into GroupMessageQueryCallback while the weakly held
 * GroupSpaceAct still exists.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class QueryGroupMessageTask extends WeakRunnable<GroupSpaceAct> {

    final GroupSpaceAct activity;

    QueryGroupMessageTask(GroupSpaceAct groupSpaceAct, GroupSpaceAct group) {
        super(group);
        this.activity = groupSpaceAct;
    }

    @Override
    public void run() {
        final GroupSpaceAct activity = get();
        if(activity != null) {
            // The callback gets both this task and the live activity, and it writes the previews
            // onto that activity.
            ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new GroupMessageQueryCallback(this, activity));
        }
    }
}
