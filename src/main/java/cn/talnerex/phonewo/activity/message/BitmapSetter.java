/*
 * Runs on the UI thread to put a decoded still preview into the activity's GIF view once
 * ImagePreviewLoader has a bitmap.
 */
package cn.talnerex.phonewo.activity.message;

import android.graphics.Bitmap;

import com.tinkling.support.widget.GifImageView;

class BitmapSetter implements Runnable {
	
	final ImagePreviewLoader loader;
	final GifPreviewAct activity;
	final Bitmap bitmap;
	
	BitmapSetter(ImagePreviewLoader loader, 
			GifPreviewAct activity, Bitmap bitmap){
		this.loader = loader;
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		GifImageView gifImageView = activity.gifImageView;
		if (gifImageView != null) {
			Object origin = gifImageView.getDrawable();
			// Only an empty view is filled, so a drawable already set, such as an animated GIF, is
			// not replaced by the still bitmap.
			if (origin == null) {
				gifImageView.setImageBitmap(bitmap);
			}
		}
	}
}
