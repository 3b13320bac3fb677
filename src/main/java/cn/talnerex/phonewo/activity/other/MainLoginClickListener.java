/*
 * A click listener that opens the login screen with an empty first argument and login type NONE.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class MainLoginClickListener implements View.OnClickListener
{
	final MainAct activity;
	
	MainLoginClickListener(MainAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		LoginAct.launch(activity, "", LoginAct.ELoginType.NONE);
	}
}
