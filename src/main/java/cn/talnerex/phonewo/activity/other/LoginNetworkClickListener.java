/*
 * A click listener that shows a toast when no network is available and otherwise opens the help
 * page.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.AgreementAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class LoginNetworkClickListener extends ExtendOnClickListener
{
	final LoginAct activity;
	
	LoginNetworkClickListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(boolean networkAvaliable, boolean wifi2G3G, boolean notInBackground, View v)
	{
		// Only network availability is checked; the other flags are ignored.
		if(!networkAvaliable)
		{
			activity.sendToastMessage("没网啊！！");
		}
		else
		{
			AgreementAct.openHelp(activity);
		}
	}
}
