/*
 * Runs on the UI thread and sets the progress bar to the percent captured when the progress event
 * arrived.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.ProgressBar;

class ProgressUpdateRunnable implements Runnable
{
	final FaceDownloadHttpCallback owner;
	final ProgressBar progressBar;
	final int progress;
	
	ProgressUpdateRunnable(FaceDownloadHttpCallback owner, ProgressBar progressBar, int progress)
	{
		this.owner = owner;
		this.progressBar = progressBar;
		this.progress = progress;
	}
	
	@Override
	public void run()
	{
		progressBar.setProgress(progress);
	}
}
