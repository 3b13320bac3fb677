/*
 * Runs on the UI thread after a successful download: it hides the progress bar and shows the
 * holder's button with the StringRes2.yi_shi_yong label, disabled.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.talnerex.phonewo.StringRes2;

class DownloadDoneRunnable implements Runnable
{
	final FaceDownloadHttpCallback owner;
	final ProgressBar progressBar;
	
	final FaceDownloadViewHolder holder;
	
	DownloadDoneRunnable(FaceDownloadHttpCallback owner, ProgressBar progressBar, FaceDownloadViewHolder holder)
	{
		this.owner = owner;
		this.progressBar = progressBar;
		
		this.holder = holder;
	}
	
	@Override
	public void run()
	{
		progressBar.setVisibility(View.INVISIBLE);
		final Button button = holder.button;
		button.setVisibility(View.VISIBLE);
		button.setText(StringRes2.yi_shi_yong);
		// The button stays disabled, so this item cannot be clicked again from this state.
		button.setEnabled(false);
	}
}
