/*
 * A click listener that shows the activity's loading dialog with the failed icon and 0 as its
 * second argument, then has the activity post a delayed retry.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.custom_view.PromptDialog;

class FaceDownloadButtonListener implements View.OnClickListener
{
	final FaceDownloadAct activity;
	
	FaceDownloadButtonListener(FaceDownloadAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showLoadingDialogNow(PromptDialog.iconFailed, 0);
		activity.postDelayedRetry();
	}
}
