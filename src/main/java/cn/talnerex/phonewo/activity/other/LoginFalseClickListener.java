/*
 * A click listener that starts the Tencent login with false as its argument.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class LoginFalseClickListener implements View.OnClickListener
{
	final LoginAct activity;
	
	LoginFalseClickListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.loginWithTencent(false);
	}
}
