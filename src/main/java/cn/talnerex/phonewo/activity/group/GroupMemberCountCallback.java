/*
 * Loader callback on the TGroupInfo query: reads the member count at the task's position, keeps it
 * in the shared holder, writes back that count minus the task's delta, then dispatches event 2153.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

class GroupMemberCountCallback implements Loadable {

    final GroupMemberCountLoadTask task;

    final ResultHolder countHolder;

    GroupMemberCountCallback(GroupMemberCountLoadTask task, ResultHolder countHolder) {
        this.task = task;
        this.countHolder = countHolder;
    }

    @Override
    public void load() {
        //do nothing
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupInfoQuery query = (GroupInfoQuery) databaseTableAdapter;
        // The holder keeps the count from before the subtraction, not the new value.
        countHolder.memberCount = query.getMemberCount(task.position);
        // For example a stored count of 12 with a delta of 3 is written back as 9.
        int newCount = countHolder.memberCount - task.delta;
        query.setMemberCount(task.position, newCount);
        // Event 2153 (the stored circles changed) is sent only after the write, so listeners that
        // reread see the new count.
        MessageDispatcher.getInstance().dispatch(2153);
    }
}
