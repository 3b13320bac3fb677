/*
 * Sets the crop window size once, just before the crop view first draws. The size comes from
 * AspectRatioCalculator, using the requested width:height ratio and the space left after a margin
 * on each side of the screen width and the view's measured height.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.content.res.Resources;
import android.view.ViewTreeObserver;
import cn.talnerex.phonewo.DimenRes;

class WindowSizeListener implements ViewTreeObserver.OnPreDrawListener {
	final CropActivity activity;
	final int targetWidth;
	final int targetHeight;
	
	WindowSizeListener(CropActivity activity, int width, int height) {
		this.activity = activity;
		this.targetWidth = width;
		this.targetHeight = height;
	}
	
	@Override
	public boolean onPreDraw() {
		
		// The listener removes itself first, so the sizing runs only on the first pre-draw;
		// returning true lets that draw go ahead.
		activity.cropView.getViewTreeObserver().removeOnPreDrawListener(this);

		Resources res = activity.getResources();
		
		// The margin is doubled to cover both sides; for example, a 16px margin on a 1080px-wide
		// screen leaves a width of 1048.
		final int maxCropWindowPadding = activity.getResources().getDimensionPixelOffset(DimenRes.max_crop_window_min_margin)* 2;
		final int maxWindowWidth = res.getDisplayMetrics().widthPixels - maxCropWindowPadding;
		final int maxWindowHeight = activity.cropView.getMeasuredHeight() - maxCropWindowPadding;
		
		AspectRatioCalculator calculator = new AspectRatioCalculator();
		calculator.setRatio((float) targetWidth, (float) targetHeight);
		calculator.setSourceSize(maxWindowWidth, maxWindowHeight);
		calculator.computeSize(maxWindowWidth, maxWindowHeight);
		
		activity.cropView.setCropWindowSize(calculator.getResultWidth(), calculator.getResultHeight());
		return true;

	}
}
