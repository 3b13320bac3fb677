/*
 * A click listener that opens the registration screen.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Intent;
import android.view.View;

class MainRegisterClickListener implements View.OnClickListener
{
	final MainAct activity;
	
	MainRegisterClickListener(MainAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		final Intent intent = new Intent(activity.getActivityContext(), RegisterAct.class);
		activity.startActivity(intent);
	}
}
