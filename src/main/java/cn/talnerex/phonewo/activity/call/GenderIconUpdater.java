/*
 * Sets a level on the ic_gender_level drawable and places it at the left of titleView. It touches
 * views, so it must run on the UI thread.
 */
package cn.talnerex.phonewo.activity.call;

import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.DrawableResources;

class GenderIconUpdater implements Runnable {

	final CallRecardDetailAct activity;
	final int level;

	GenderIconUpdater(CallRecardDetailAct callRecardDetailAct, int i) {
		this.activity = callRecardDetailAct;
		this.level = i;
	}

	public void run() {
		Drawable genderDrawable = this.activity.getResources().getDrawable(
				DrawableResources.ic_gender_level);
		genderDrawable.setLevel(this.level);
		this.activity.titleView
				.setCompoundDrawablesWithIntrinsicBounds(genderDrawable, null,
						null, null);
	}
}
