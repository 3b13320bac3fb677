/*
 * Runnable that removes the stored group info for memberId, then deletes that id's messages from
 * TPNMessageGroup through RemoveMemberCallback.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.activity.group.GroupListHelper;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class QuitGroupTask extends WeakRunnable<GroupMemberOperationAct> {

    private final GroupMemberOperationAct activity;
    final int memberId;

    QuitGroupTask(GroupMemberOperationAct activity, GroupMemberOperationAct weakReferenece, int memberId) {
        super(weakReferenece);
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public void run() {
        GroupListHelper.deleteGroupInfo(memberId);
        ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new RemoveMemberCallback(this));
    }
}
