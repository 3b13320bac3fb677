/*
 * Background job that passes a group id and a count to GroupListHelper.countGroupInfos when run;
 * the invite screen is kept directly and as WeakRunnable target.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.base.WeakRunnable;

class GroupInviteAddTask extends WeakRunnable<GroupMemberInvitedAct> {

    final GroupMemberInvitedAct activity;

    final int groupId;

    final int count;

    GroupInviteAddTask(GroupMemberInvitedAct activity, GroupMemberInvitedAct target, int groupId, int count) {
        super(target);
        this.activity = activity;
        this.groupId = groupId;
        this.count = count;
    }

    @Override
    public void run() {
        GroupListHelper.countGroupInfos(this.groupId, this.count);
    }
}
