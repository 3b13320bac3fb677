/*
 * When run, dismisses the loading state of the given BaseAct.
 */
package cn.talnerex.phonewo.activity.other;

class BaseActUpdateRunnable implements Runnable
{
	final BaseAct activity;
	
	BaseActUpdateRunnable(BaseAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.dismissLoadingState();
	}
}
