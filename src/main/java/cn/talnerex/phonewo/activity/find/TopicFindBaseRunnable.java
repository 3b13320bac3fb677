package cn.talnerex.phonewo.activity.find;

class TopicFindBaseRunnable implements Runnable {

	final TopicFindBaseAct activity;

	TopicFindBaseRunnable(TopicFindBaseAct activity){ this.activity = activity; }

	@Override
	public void run() {
		// Waits for the grid's next draw before scheduling the delayed setRefreshing().
		activity.pullRefreshGrid.getViewTreeObserver().addOnPreDrawListener(new TopicFindBasePreDrawListener(this));
	}

}
