/*
 * UI-thread runnable that delivers one loaded page of groups to the search screen's
 * onGroupsLoaded, reaching the screen through the request that created it.
 */
package cn.talnerex.phonewo.activity.group;

import java.util.List;

class GroupSearchPageUiTask implements Runnable {

    final List groups;

    final int page;

    final GroupSearchPageCallback task;

    GroupSearchPageUiTask(GroupSearchPageCallback task, int page, List groups) {
        this.task = task;
        this.page = page;
        this.groups = groups;
    }

    @Override
    public void run() {
        task.activity.onGroupsLoaded(page, groups);
    }
}
