package cn.talnerex.phonewo.activity.other;

import android.view.View;

class LoginPasswordToggleListener implements View.OnClickListener
{
	final LoginAct activity;
	
	LoginPasswordToggleListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Always passes false, so this click never turns visibility on.
		LoginAct.setPasswordVisible(activity, false);
	}
}
