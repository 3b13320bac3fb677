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
		// Starts the Sina login, always with false as its argument.
		activity.loginWithSina(false);
	}
}
