/*
 * Background task that loads a GIF for GifPreviewAct. It first tries to decode the local file at
 * path and, if that fails, downloads url into path and lets GifDownloadCallback decode it. The
 * activity passed as r is held weakly by the base class and is checked again before UI work is
 * posted.
 */
package cn.talnerex.phonewo.activity.message;

import pl.droidsonroids.gif.GifDrawable;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.AlbumService;

class GifLoadTask extends WeakRunnable<GifPreviewAct> {

	final GifPreviewAct activity;
	final String path;
	final String url;
	
	GifLoadTask(GifPreviewAct act, GifPreviewAct r, String path, String url){
		super(r);
		this.activity = act;
		this.path = path;
		this.url = url;
	}
	
	@Override
	public void run() {
		GifDrawable drawable = null;
		try {
			drawable = new GifDrawable(path);
		} catch (Throwable t) {
		}
		// Any decode failure, including a missing file, goes to the download branch.
		if (drawable != null) {
			GifPreviewAct act = get();
			if (act != null && !act.isFinishing()) {
				act.runOnUiThread(new GifDrawableSetter(this, 
						act, drawable));
			}
		} else {
			//not found in local, download from cloud
			AlbumService.createFileDownload("", url, path, new GifDownloadCallback(this));
		}
	}
}
