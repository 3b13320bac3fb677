/*
 * Starts the splash exit. If a user is loaded, it loads the user config table, then schedules the
 * fade transition on the activity's handler. With flag set, the splash is held until 2000 ms after
 * the activity's start time.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

class MainSplashTask extends WeakRunnable<MainAct>
{
	final MainAct activity;
	final boolean flag;
	
	MainSplashTask(MainAct activity, MainAct tag, boolean flag)
	{
		super(tag);
		this.activity = activity;
		this.flag = flag;
	}
	
	@Override
	public void run()
	{
		final MainAct act = get();
		
		if(act != null)
		{
			final MasterInfo master = LoginUserManager.getInstance().getCurrentUser();
			// The config table is loaded only when there is a user id, that is when the id is not
			// 0.
			if(master.getUserId() != 0)
			{
				final UserConfigCacheLoader ccLoader = new UserConfigCacheLoader(this);
				ServiceClient.getInstance().loadTableInto("TUserConfig", ccLoader);
			}
			
			long delayed = 0;
			
			if(flag)
			{
				// If 1500 ms have passed since the start, c is 500 and the fade waits 500 ms. If
				// 2500 ms have passed, c is -500 and the fade is posted at once.
				final long c = 2000 - (System.currentTimeMillis() - activity.startTime);
				if(c >= 0)
				{
					delayed = c;
				}
			}
			
			act.getMessageHandler().postDelayed(new FadeTransitionTask(this), delayed);
		}
	}
}
