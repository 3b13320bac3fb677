/*
 * Background job that adjusts a group's stored member count: it creates a fresh ResultHolder and
 * has the loader run GroupMemberCountCallback on the TGroupInfo table.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.base.WeakRunnable;

class GroupMemberCountLoadTask extends WeakRunnable<GroupMemberAct> {

    final GroupMemberAct activity;

    /**
     * Read by the callback: position picks the row to update and delta is the amount subtracted
     * from its count.
     */
    final int position;

    final int delta;

    GroupMemberCountLoadTask(GroupMemberAct activity, GroupMemberAct target, int position, int delta) {
        super(target);
        this.activity = activity;
        this.position = position;
        this.delta = delta;
    }

    @Override
    public void run() {
        ResultHolder holder = new ResultHolder();
        ServiceClient.getInstance().loadTableInto("TGroupInfo", new GroupMemberCountCallback(this, holder));
    }
}
