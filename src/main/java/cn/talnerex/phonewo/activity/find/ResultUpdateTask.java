/*
 * UI-thread task that applies one page of group post results to its owner's activity. It acts only
 * when threadId equals the activity's requestFlag and the pager is still refreshing, so a stale or
 * unrequested reply changes nothing. On success, an empty page disables pulling; otherwise the
 * paging symbol is stored and the posts are appended. On failure, the views are rebuilt.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

import java.util.List;

class ResultUpdateTask implements Runnable {
    final GroupPostsCallback owner;
    final String threadId;
    final int resultCode;
    final List items;
    final String symbol;

    ResultUpdateTask(GroupPostsCallback owner, String threadId,
                     int resultCode, List items, String symbol) {
        this.owner = owner;
        this.threadId = threadId;
        this.resultCode = resultCode;
        this.items = items;
        this.symbol = symbol;
    }

    @Override
    public void run() {
        if (threadId != null && threadId.equals(owner.activity.requestFlag)
                && owner.activity.pullToRefreshPager != null
                && owner.activity.pullToRefreshPager.isRefreshing()) {
            owner.activity.initRootViews();
            if (resultCode == 0) {
                // An empty or null list on success means there is nothing more to load, so the
                // symbol is left unchanged.
                if (items == null || items.size() == 0) {
                    owner.activity.pullToRefreshPager
                            .setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    owner.activity.symbol = this.symbol;
                    // A null symbol is stored as an empty string, so the activity's field is not
                    // left null.
                    if (owner.activity.symbol == null) {
                        owner.activity.symbol = "";
                    }
                    owner.activity.appendPosts(items);
                }
            } else {
                owner.activity.initViews();
            }
        }
    }
}
