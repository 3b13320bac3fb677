/*
 * UI-thread step for a search result: while a search is running it parks the groups in
 * savedGroups, otherwise merges them into the list through GroupListHelper, then resets the pull
 * mode on page 0 and stores the paging cursor.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

import java.util.List;

class GroupSearchResultUiTask implements Runnable {

    final String keyword;

    final String lastKey;

    final List groups;

    final boolean refresh;

    final int page;

    final GroupSearchResultCallback task;

    /**
     * The result callback passes the search type as page and isLoadMore as refresh.
     */
    GroupSearchResultUiTask(GroupSearchResultCallback task, List groups, String keyword, String lastKey, int page, boolean refresh) {
        this.task = task;
        this.groups = groups;
        this.keyword = keyword;
        this.lastKey = lastKey;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (task.activity.searching) {
            task.activity.savedGroups = groups;
        } else {
            GroupListHelper.updateGroupList((BaseAct) task.activity.getActivity(), task.activity.adapter, task.activity.listView, keyword, lastKey, page, refresh, groups);
        }
        if (page == 0) {
            // On page 0, a true refresh allows pulling only from the start, otherwise from both
            // ends.
            task.activity.listView.setMode(refresh ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        }
        // A null last key becomes an empty string, so the cursor field never holds null.
        task.activity.cursor = lastKey == null ? "" : lastKey;
    }
}
