/*
 * Scroll listener for search results: when the user starts a touch scroll it clears the screen's
 * flag and ends any pull-to-refresh in progress; other states and scroll positions are ignored.
 */
package cn.talnerex.phonewo.activity.group;

import android.widget.AbsListView;

class GroupSearchScrollListener implements AbsListView.OnScrollListener {

    final GroupSearchAct activity;

    GroupSearchScrollListener(GroupSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.flag = "";
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
