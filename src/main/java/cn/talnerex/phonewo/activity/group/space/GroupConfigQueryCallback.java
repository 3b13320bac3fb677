/*
 * Works on the TGroupConfig table for QueryGroupConfigTask: when the task's visible flag is set it
 * clears the group's dot tip, otherwise it reads the dot state and hands it to the UI thread.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupConfigQuery;

class GroupConfigQueryCallback implements Loadable {

    final QueryGroupConfigTask task;

    GroupConfigQueryCallback(QueryGroupConfigTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupConfigQuery groupConfigQuery = (GroupConfigQuery) databaseTableAdapter;
        int groupId = task.activity.groupInfo.getGroupId();
        if (task.visible) {
            // No UI update is posted in this branch.
            groupConfigQuery.setDotTipState(groupId, false);
        } else {
            final boolean dotState = groupConfigQuery.hasDotTipState(groupId);
            // View changes must run on the UI thread, so the result goes through
            // ShowQuestionViewRunnable, which can only make the tip visible.
            task.activity.runOnUiThread(new ShowQuestionViewRunnable(this, dotState));
        }
    }

    /**
     * The no-argument load does nothing.
     */
    @Override
    public void load() {

    }
}
