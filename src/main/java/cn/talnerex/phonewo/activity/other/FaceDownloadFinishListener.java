/*
 * A click listener that finishes the download screen.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class FaceDownloadFinishListener implements View.OnClickListener
{
	final FaceDownloadAct activity;
	
	FaceDownloadFinishListener(FaceDownloadAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
