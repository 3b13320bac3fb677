/*
 * Holds the download screen's progress bar and action button, which the download callbacks and
 * runnables read.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.Button;
import android.widget.ProgressBar;

class FaceDownloadViewHolder
{
	final FaceDownloadAct activity;
	
	/**
	 * Both stay null until the activity assigns them; the callbacks check progressBar for null
	 * before posting.
	 */
	ProgressBar progressBar;
	Button button;
	
	FaceDownloadViewHolder(FaceDownloadAct activity)
	{
		this.activity = activity;
	}
}
