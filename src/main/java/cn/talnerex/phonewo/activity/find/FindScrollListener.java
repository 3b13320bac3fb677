package cn.talnerex.phonewo.activity.find;

import android.widget.AbsListView;

class FindScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Cached from the last onScroll. For example, first 10, visible 5 and total 15 means the last
	 * row is on screen.
	 */
	private int visibleItemCount;
	private int totalItemCount;
	private int firstVisibleItem;

	final FindAct activity;

	FindScrollListener(FindAct activity){ this.activity = activity; }

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// A touch scroll resets refresh state. setRefreshingFromEnd() runs only when scrolling stops at the end.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			activity.resetRefresh();
		}
		// Load more once scrolling stops at the end of the list
		if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount == totalItemCount && FindAct.isListAtBottom(absListView)) {
			activity.listView.setRefreshingFromEnd();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
}
