package cn.talnerex.phonewo.listeners;

import android.widget.AbsListView;

/**
 * Calls onLoadMore once when a list stops scrolling with its last item on screen, then stays quiet
 * until resetLoading clears the loading flag.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener{
	
	private int lastVisibleItem;
	private boolean loading;
	
	public EndlessScrollListener(){
		
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: with firstVisibleItem 40, visibleItemCount 10 and a count of 50,
			// lastVisibleItem is 50, so loading starts. A subclass must call resetLoading when its
			// load finishes, or no further page is requested.
			if (lastVisibleItem == view.getCount() && !loading) {
				loading = true;
				onLoadMore();
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;		
	}
	
	public void resetLoading(){
		loading = false;
	}
	
	protected abstract void onLoadMore();

}
