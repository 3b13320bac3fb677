/*
 * Background job that removes a group's stored info and then, through GroupCreateCallback, deletes
 * that group's messages from the TPNMessageGroup table.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.base.WeakRunnable;

class GroupCreateTask extends WeakRunnable<CreateGroupAct> {

    final int groupId;

    final CreateGroupAct activity;

    /**
     * The screen is kept directly in activity and is also passed to WeakRunnable as target.
     */
    GroupCreateTask(CreateGroupAct activity, CreateGroupAct target, int groupId) {
        super(target);
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        GroupListHelper.deleteGroupInfo(groupId);
        ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new GroupCreateCallback(this));
    }
}
