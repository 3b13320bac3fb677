/*
 * A key listener that, on the Enter key, runs the same path as the login button, but only while
 * that button is enabled.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.KeyEvent;
import android.view.View;

class LoginEnterKeyListener implements View.OnKeyListener
{
	final LoginAct activity;
	
	LoginEnterKeyListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only the key-down event counts, so one press runs the login once.
		if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if(activity.loginButton.isEnabled())
			{
				activity.initRootViews();
			}
		}
		// Returning false leaves the key event unconsumed, so other handling still gets it.
		return false;
	}
}
