/*
 * Applies the outcome of a GIF download on the UI thread; a null drawable means the downloaded
 * file could not be decoded.
 */
package cn.talnerex.phonewo.activity.message;

import pl.droidsonroids.gif.GifDrawable;

import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class GifResultUpdater implements Runnable {
	
	final GifDownloadCallback callback;
	final GifDrawable drawable;
	final GifPreviewAct activity;
	
	GifResultUpdater(GifDownloadCallback callback, 
			GifDrawable drawable, GifPreviewAct act){
		this.callback = callback;
		this.drawable = drawable;
		this.activity = act;
	}
	
	@Override
	public void run() {
		if (drawable != null) {
			activity.gifImageView.setImageDrawable(drawable);
			activity.dismissLoadingState();
		} else {
			activity.showLoadingDialogNow(
					PromptDialog.iconFailed, R.string.jia_zai_shi_bai);
			activity.postDelayedRetry();
		}
	}
}
