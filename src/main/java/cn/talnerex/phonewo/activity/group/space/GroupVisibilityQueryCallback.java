/*
 * LoadableValue used by RefreshGroupConfigRunnable: loading TGroupConfig clears the dot apply
 * state for the current group and returns the Boolean that clearDotApplyState gives back.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupConfigQuery;

class GroupVisibilityQueryCallback extends LoadableValue {

    private final RefreshGroupConfigRunnable task;

    GroupVisibilityQueryCallback(RefreshGroupConfigRunnable task, Boolean visible) {
        // The constructor value goes to LoadableValue; RefreshGroupConfigRunnable passes false.
        super(visible);
        this.task = task;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databaseTableAdapter) {
        return isGroupVisible(databaseTableAdapter);
    }

    public Boolean isGroupVisible(DatabaseTableAdapter databaseTableAdapter) {
        GroupConfigQuery groupConfigQuery = (GroupConfigQuery) databaseTableAdapter;
        // The group id is reached through the runnable's ApplyListListener and that listener's
        // owner activity.
        return groupConfigQuery.clearDotApplyState(task.task.activity.groupInfo.getGroupId());
    }
}
