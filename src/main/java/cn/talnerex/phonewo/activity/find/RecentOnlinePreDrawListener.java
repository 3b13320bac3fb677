/*
 * One-time pre-draw hook on the recent-online list that schedules RecentOnlineScrollRunnable.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.ViewTreeObserver;

class RecentOnlinePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RecentOnlineLayoutRunnable owner;

	RecentOnlinePreDrawListener(RecentOnlineLayoutRunnable owner){ this.owner = owner; }

	@Override
	public boolean onPreDraw() {
		// Removed before posting, so later draws schedule no more refreshes. Returning true lets
		// this draw go ahead.
		owner.activity.listView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		// setRefreshing() then runs 50 ms later on the list.
		owner.activity.listView.postDelayed(new RecentOnlineScrollRunnable(this), 50);

		return true;
	}
}
