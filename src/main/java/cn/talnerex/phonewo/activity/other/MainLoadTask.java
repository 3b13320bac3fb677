/*
 * Prepares the current user on a worker task. It loads the user's master info table and then, on
 * the UI thread, either hides the intro or loads the main data. It does nothing once the weakly
 * held activity has been collected.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class MainLoadTask extends WeakRunnable<MainAct>
{
	final MainAct activity;
	
	MainLoadTask(MainAct activity, MainAct tag)
	{
		super(tag);
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		final MainAct act = get();
		if(act != null)
		{
			final MasterInfo master = LoginUserManager.getInstance().getCurrentUser();
			// User id 0 means no user is loaded; the database is closed and the last login id is
			// set in its place.
			if(master.getUserId() == 0)
			{
				DBManager.getInstance().closeDatabase();
				master.setUserId(act.lastLoginUserId);
			}
	    	
	    	// The table callback may replace the current user through setCurrentUser; the master
	    	// checked below is the one read earlier.
	    	ServiceClient.getInstance().loadTableInto("TMasterInfo", new MainMasterInfoCallback(this, act));
	    	
	    	// A blank auth key resets the user and only hides the intro; otherwise
	    	// loadMainData(false) runs.
	    	if(PinyinUtils.isBlank(master.getAuthKey()))
	    	{
	    		master.reset();
	    		act.runOnUiThread(new MainResetRunnable(this, act));
	    	}
	    	else
	    	{
	    		act.runOnUiThread(new MainRelogRunnable(this, act));
	    	}
		}
	}
}
