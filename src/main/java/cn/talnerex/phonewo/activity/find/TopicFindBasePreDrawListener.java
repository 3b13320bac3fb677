/*
 * One-time pre-draw hook on the topic grid. It removes itself and, 50 ms later, runs
 * TopicFindBaseScrollRunnable to start a refresh.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.ViewTreeObserver;

class TopicFindBasePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TopicFindBaseRunnable owner;

	TopicFindBasePreDrawListener(TopicFindBaseRunnable owner){ this.owner = owner; }

	@Override
	public boolean onPreDraw() {
		owner.activity.pullRefreshGrid.getViewTreeObserver().removeOnPreDrawListener(this);
		owner.activity.pullRefreshGrid.postDelayed(new TopicFindBaseScrollRunnable(this), 50);
		return true;
	}
}
