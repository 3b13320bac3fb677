/*
 * When the user starts dragging GroupAct's list, it clears requestTag and ends the refresh.
 * GroupInfoCallback then drops later results carrying the earlier tag and stops paging.
 */
package cn.talnerex.phonewo.activity.group;

import android.widget.AbsListView;

class GroupScrollListener implements AbsListView.OnScrollListener {
    final GroupAct activity;

    GroupScrollListener(GroupAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 开始拖动时清空请求tag
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.requestTag = "";
            activity.emptyView.onRefreshComplete();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
