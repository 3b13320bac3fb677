/*
 * Starts the topic grid's refresh, reaching the activity through the pre-draw listener and its
 * runnable owner.
 */
package cn.talnerex.phonewo.activity.find;

class TopicFindBaseScrollRunnable implements Runnable {

	final TopicFindBasePreDrawListener owner;

	TopicFindBaseScrollRunnable(TopicFindBasePreDrawListener owner){ this.owner = owner; }

	@Override
	public void run() {
		owner.owner.activity.pullRefreshGrid.setRefreshing();
	}

}
