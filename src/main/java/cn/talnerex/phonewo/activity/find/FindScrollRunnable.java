/*
 * Starts the find list's refresh, reaching the activity through the pre-draw listener that posted
 * it.
 */
package cn.talnerex.phonewo.activity.find;

class FindScrollRunnable implements Runnable {

	final FindPreDrawListener listener;

	FindScrollRunnable(FindPreDrawListener listener){ this.listener = listener; }

	@Override
	public void run() {
		listener.activity.listView.setRefreshing();
	}
}
