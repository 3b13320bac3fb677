/*
 * A click listener that rebuilds the download screen by calling initViews.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class FaceDownloadRetryListener implements View.OnClickListener
{
	final FaceDownloadAct activity;
	
	FaceDownloadRetryListener(FaceDownloadAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.initViews();
	}
}
