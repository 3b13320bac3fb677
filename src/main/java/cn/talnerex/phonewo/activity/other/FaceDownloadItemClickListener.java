/*
 * A click listener that labels the view holder's button with StringRes2.yi_shi_yong, disables it
 * and marks the given emoji name as used.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;

class FaceDownloadItemClickListener implements View.OnClickListener
{
	final FaceDownloadAct activity;
	final String text;
	
	FaceDownloadItemClickListener(FaceDownloadAct activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.viewHolder.button.setText(StringRes2.yi_shi_yong);
		activity.viewHolder.button.setEnabled(false);
		
		activity.markEmojiUsed(text);
	}
}
