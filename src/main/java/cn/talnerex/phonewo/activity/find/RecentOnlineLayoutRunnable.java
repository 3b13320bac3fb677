/*
 * Adds a one-time pre-draw listener to the recent-online list, so a refresh starts just after its
 * next draw.
 */
package cn.talnerex.phonewo.activity.find;

class RecentOnlineLayoutRunnable implements Runnable {

	final RecentOnlineAct activity;

	RecentOnlineLayoutRunnable(RecentOnlineAct activity){
		this.activity = activity; }

	@Override
	public void run() {

		activity.listView.getViewTreeObserver()
				.addOnPreDrawListener(new RecentOnlinePreDrawListener(this));

	}
}
