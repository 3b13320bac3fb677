/*
 * A dialog button listener that cancels the activity's download task and then finishes the
 * activity.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener
{
	final FaceDownloadAct activity;
	
	DialogExitListener(FaceDownloadAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.downloadTask.cancel();
		activity.finish();
	}
}
