/*
 * Opens the forgot-password screen with the typed account as a phone number.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.utils.PhoneUtils;

class LoginForgetPasswordListener implements View.OnClickListener
{
	final LoginAct activity;
	
	LoginForgetPasswordListener(LoginAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The trimmed input gets "+86" in front before normalizing, so " 123 " becomes "+86123".
		ForgetPasswordAct.launch(activity, PhoneUtils.normalize("+86" + activity.accountInput.getText().toString().trim()));
	}
}
