/*
 * When run on the UI thread, hides the intro animation.
 */
package cn.talnerex.phonewo.activity.other;

class MainResetRunnable implements Runnable
{
	final MainLoadTask loader;
	final MainAct activity;
	
	MainResetRunnable(MainLoadTask loader, MainAct activity)
	{
		this.loader = loader;
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.hideIntroAnimation();
	}
}
