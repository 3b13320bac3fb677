/*
 * When run, hides the main screen's intro animation.
 */
package cn.talnerex.phonewo.activity.other;

class MainRefreshRunnable implements Runnable
{
	final MainAct activity;
	
	MainRefreshRunnable(MainAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.hideIntroAnimation();
	}
}
