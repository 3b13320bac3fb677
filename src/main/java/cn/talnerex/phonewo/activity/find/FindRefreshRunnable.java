/*
 * Resets the find screen's refresh state, then allows only pull-from-start refreshing on its list.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

class FindRefreshRunnable implements Runnable {

	final FindAct activity;

	FindRefreshRunnable(FindAct activity){ this.activity = activity; }

	@Override
	public void run() {
		activity.resetRefresh();
		activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

}
