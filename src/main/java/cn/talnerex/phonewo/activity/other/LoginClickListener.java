/*
 * A click listener that calls the login activity's initRootViews.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
	final LoginAct activity;
	
	LoginClickListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.initRootViews();
	}
}
