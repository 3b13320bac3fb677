/*
 * When run, starts the magnification_in animation on the main container, with
 * MainAnimationListener following its progress.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.AnimRes;

class MainAnimationRunnable implements Runnable
{
	final MainAct activity;
	
	MainAnimationRunnable(MainAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		final Animation anim = AnimationUtils.loadAnimation(activity.getActivityContext(), AnimRes.magnification_in);
		// The listener is attached before the animation starts, so it also gets the start event.
		anim.setAnimationListener(new MainAnimationListener(this));
		activity.mainContainer.startAnimation(anim);
	}
}
