package cn.talnerex.phonewo.activity.other;

import android.view.animation.Animation;

/**
 * When the intro zoom ends, MainAct goes on with initViews, which starts or binds the services.
 */
class MainAnimationListener implements Animation.AnimationListener
{
	final MainAnimationRunnable runnable;
	
	MainAnimationListener(MainAnimationRunnable runnable)
	{
		this.runnable = runnable;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		runnable.activity.initViews();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
