/*
 * Ends the topic find grid's refresh, then allows only pull-from-start, which turns off loading
 * from the end until the mode changes.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

class TopicFindRefreshRunnable implements Runnable {

	final TopicFindAct activity;

	TopicFindRefreshRunnable(TopicFindAct activity){ this.activity = activity; }

	@Override
	public void run() {
		activity.pullRefreshGrid.onRefreshComplete();
		// Only pull-from-start stays enabled after onRefreshComplete().
		activity.pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

}
