package cn.talnerex.phonewo.activity.find;

import android.widget.AbsListView;

class RecentOnlineScrollListener implements AbsListView.OnScrollListener {

	final RecentOnlineAct activity;

	RecentOnlineScrollListener(RecentOnlineAct activity){ this.activity = activity; }

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Acts only on a touch-driven scroll while the list is refreshing. It then calls
		// onRefreshComplete() and empties the request tag.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && activity.listView.isRefreshing()) {
			activity.listView.onRefreshComplete();
			// Emptying the tag makes a pending load result with a non-empty tag fail the check and
			// be dropped.
			activity.requestTag = "";
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {

	}
}
