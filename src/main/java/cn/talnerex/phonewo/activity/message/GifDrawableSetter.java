/*
 * UI-thread step that clears the loading state and shows an animated drawable that GifLoadTask
 * decoded from a local file.
 */
package cn.talnerex.phonewo.activity.message;

import pl.droidsonroids.gif.GifDrawable;

class GifDrawableSetter implements Runnable {
	
	final GifLoadTask loader;
	final GifPreviewAct activity;
	final GifDrawable drawable;
	
	GifDrawableSetter(GifLoadTask loader,
			GifPreviewAct activity, GifDrawable drawable){
		this.loader = loader;
		this.activity = activity;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
		activity.dismissLoadingState();
		activity.gifImageView.setImageDrawable(drawable);
	}
}
