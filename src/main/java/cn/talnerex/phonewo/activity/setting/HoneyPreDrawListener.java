/*
 * Fires once before the next draw: it unregisters itself, then posts HoneyScrollTask 50 ms later;
 * returning true lets the draw proceed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.ViewTreeObserver;

class HoneyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final HoneyDetailAct activity;
	HoneyPreDrawListener(HoneyDetailAct act) {
		this.activity = act;
	}

	@Override
	public boolean onPreDraw() {
		activity.listView.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		activity.listView.postDelayed(new HoneyScrollTask(this), 50);
		return true;
	}
 
}
