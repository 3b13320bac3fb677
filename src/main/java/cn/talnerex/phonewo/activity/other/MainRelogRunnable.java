/*
 * When run on the UI thread, loads the main data with false as the argument.
 */
package cn.talnerex.phonewo.activity.other;

class MainRelogRunnable implements Runnable
{
	final MainLoadTask loader;
	final MainAct activity;
	
	MainRelogRunnable(MainLoadTask loader, MainAct activity)
	{
		this.loader = loader;
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.loadMainData(false);
	}
}
