/*
 * Starts the recent-online list refresh, reaching the activity through two owner links.
 */
package cn.talnerex.phonewo.activity.find;

class RecentOnlineScrollRunnable implements Runnable {

	final RecentOnlinePreDrawListener owner;

	RecentOnlineScrollRunnable(RecentOnlinePreDrawListener owner){ this.owner = owner; }

	@Override
	public void run() {
		owner.owner.activity.listView.setRefreshing();
	}

}
