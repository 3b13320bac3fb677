/*
 * Runs on the UI thread after a download error: it hides the progress bar and shows the holder's
 * button again.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.ProgressBar;

class ProgressHideRunnable implements Runnable
{
	final FaceDownloadHttpCallback owner;
	final ProgressBar progressBar;
	
	final FaceDownloadViewHolder holder;
	
	ProgressHideRunnable(FaceDownloadHttpCallback owner, ProgressBar progressBar, FaceDownloadViewHolder holder)
	{
		this.owner = owner;
		this.progressBar = progressBar;
		
		this.holder = holder;
	}
	
	@Override
	public void run()
	{
		progressBar.setVisibility(View.INVISIBLE);
		holder.button.setVisibility(View.VISIBLE);
	}
}
