/*
 * A dialog button listener that only dismisses its own dialog; the held activity is not used.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final FaceDownloadAct activity;
	
	DialogDismissListener(FaceDownloadAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
