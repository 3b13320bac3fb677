/*
 * A key listener that moves focus from the account input to the password input on Enter.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.KeyEvent;
import android.view.View;

class LoginFocusKeyListener implements View.OnKeyListener
{
	final LoginAct activity;
	
	LoginFocusKeyListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// The action is not checked, so both the down and the up event request focus.
		if(keyCode == KeyEvent.KEYCODE_ENTER)
		{
			activity.passwordInput.requestFocus();
		}
		// The event is not consumed.
		return false;
	}
}
