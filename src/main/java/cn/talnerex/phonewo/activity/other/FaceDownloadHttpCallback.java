/*
 * Receives HTTP download events for the download screen and turns them into UI updates. Progress,
 * error and success each post a runnable to the view holder's progress bar, so the views change on
 * the UI thread. On success it also cancels the download task, unzips the file into the dynamic
 * emoji folder and marks the emoji as used.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.ProgressBar;

import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.http.BaseHttpCallback;
import cn.talnerex.phonewo.service.http.HttpUtils;
import cn.talnerex.phonewo.utils.FileUtils;

import java.io.IOException;

class FaceDownloadHttpCallback extends BaseHttpCallback<FaceDownloadAct>
{
	final FaceDownloadAct activity;
	
	/**
	 * The callbacks reach the screen through getActivity() from the base class, which receives the
	 * second argument.
	 */
	FaceDownloadHttpCallback(FaceDownloadAct act, FaceDownloadAct activity)
	{
		super(activity);
		this.activity = act;
	}
	
	@Override
	public void onProgress(int current, int total, int percent)
	{
		FaceDownloadAct act = getActivity();
		// If getActivity() returns null, the event is ignored.
		if(act != null)
		{
			final ProgressBar progressBar = act.viewHolder.progressBar;
			
			if(progressBar != null)
			{
				// Each event posts its own runnable that carries the percent it got.
				progressBar.post(new ProgressUpdateRunnable(this, progressBar, percent));
				
			}
		}
	}
	
	@Override
	public void onError(HttpUtils.HttpErrorType et)
	{
		FaceDownloadAct act = getActivity();
		if(act != null)
		{
			final FaceDownloadViewHolder viewHolder = act.viewHolder;
			final ProgressBar progressBar = viewHolder.progressBar;
			if(progressBar != null)
			{
				// After an error the progress bar is hidden and the button shown again, so the
				// user can try again.
				progressBar.post(new ProgressHideRunnable(this, progressBar, viewHolder));
			}
		}
	}
	
	@Override
	public void onSuccess(String path)
	{
		FaceDownloadAct act = getActivity();
		if(act != null)
		{
			final FaceDownloadViewHolder viewHolder = act.viewHolder;
			final ProgressBar progressBar = viewHolder.progressBar;
			if(progressBar != null)
			{
				// The posted runnable updates the views later on the UI thread, while the unzip
				// below runs in this callback.
				progressBar.post(new DownloadDoneRunnable(this, progressBar, viewHolder));
			}
			
			// The task is cancelled once the file exists. A failed unzip is logged, and the
			// emoji is then not marked as used.
			act.downloadTask.cancel();
			try
			{
				FileUtils.unzip(path, SdCardManager.dynamicEmojiDir);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				return;
			}
			
			// The name is the attach name with ".zip" removed, so "smile.zip" gives "smile"; every
			// ".zip" in the name is removed, not only a trailing one.
			final String emojiName = act.zipAttach.getAttachName().replace(".zip", "");
			act.markEmojiUsed(emojiName);
		}
	}
}
