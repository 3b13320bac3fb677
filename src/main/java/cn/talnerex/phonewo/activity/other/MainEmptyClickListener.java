/*
 * A click listener whose onClick does nothing.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class MainEmptyClickListener implements View.OnClickListener
{
	final MainAct activity;
	
	MainEmptyClickListener(MainAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
	}
}
