/*
 * Handles the end of a GIF download started by GifLoadTask: it decodes the saved file and hands
 * the result, or null, to GifResultUpdater on the UI thread.
 */
package cn.talnerex.phonewo.activity.message;

import pl.droidsonroids.gif.GifDrawable;

import cn.talnerex.phonewo.service.http.HttpCallback;

class GifDownloadCallback implements HttpCallback {
	
	final GifLoadTask loader;

	GifDownloadCallback(GifLoadTask loader){
		this.loader = loader;
	}

	@Override
	public void onResult(String action, int resultCode,
			String filePath) {
		
		GifDrawable drawable = null;
		// Any decode failure leaves drawable null, which GifResultUpdater treats as a failed load.
		try {
			drawable = new GifDrawable(filePath);
		} catch (Throwable t) {
		}
		GifPreviewAct act = loader.get();
		if (act != null && !act.isFinishing()) {
			act.runOnUiThread(new GifResultUpdater(this, drawable, act));
		}
	}
}
