/*
 * Waits for the container's next draw, then starts a list refresh 50 ms later through
 * FindScrollRunnable.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class FindPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final FindAct activity;
	final ViewGroup container;

	FindPreDrawListener(FindAct activity, ViewGroup container){
		this.activity = activity;
		this.container = container;
	}

	@Override
	public boolean onPreDraw() {
		// Removed first so it fires only once. Returning true lets the current draw go ahead.
		container.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		container.postDelayed(new FindScrollRunnable(this), 50);
		return true;
	}

}
