/*
 * A FrameLayout that stacks three children: an ImageView positioned by a Matrix, a CropMask
 * showing a crop window centred in the view, and a dimmed loading overlay. Images arrive through
 * LoadImageTask or setBitmapInternal. They are fitted once the view is both measured and attached,
 * and can then be dragged, pinch-zoomed, double-tapped or turned by 90 degrees in onTouchEvent.
 * Matrix changes made here go through updateImageMatrix, which maps originalRect into imageRect
 * and, on touch-up, snaps the image back over the crop window, either at once or through
 * ScaleTask. startCrop passes the saving work to SaveCropTask. Errors go to reportError and the
 * optional listener.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.Styleable;
import cn.talnerex.phonewo.activity.media.MediaUtils2;

public class CropView extends FrameLayout {

	/**
	 * Size in pixels of the bitmap that cropBitmap produces; setOutputSize ignores values below
	 * 15.
	 */
	private int outputWidth = 200;
	private int outputHeight = 200;
	//保存图像编码质量，0~100
	int outputQuality = 75;

	Bitmap bitmap;
	private float bitmapWidth;
	private float bitmapHeight;
	Uri outputUri;

	/**
	 * 图片需要旋转的角度
	 */
	private int rotation;
	
	private CropActionListener errorListener;

	/**
	 * originalRect is the bitmap at its own size (0,0,w,h) and is the source that
	 * updateImageMatrix maps into imageRect, which holds the image's on-screen bounds; cropRect is
	 * the window in view coordinates, and center is its midpoint.
	 */
	RectF originalRect = new RectF();
	private RectF imageRect = new RectF();
	RectF cropRect = new RectF();
	PointF center = new PointF();

	/**
	 * 没有检查过错误,包括内存溢出,矩阵计算错误等等
	 */
	boolean noErrors = true;

	private CropMask cropMask;
	ImageView imageView;
	View loadingView;
	
	private boolean animate = true;
	private boolean rotatable = true;
	private boolean measured = false;
	/**
	 * fitWhenReady clears this after its first pass, so the forced fit without animation runs once
	 * per attach and not on every later measure.
	 */
	private boolean attached = false;
	private boolean touchable = true;
	
	boolean isLoadingImage = false;

	private final int modeNone = 0;
	private final int modeDrag = 1;
	private final int modeZoom = 2;

	/**
	 * A two-finger lift rotates only if the finger angle changed by more than 20 and less than 120
	 * degrees and the fingers are more than 150dp apart.
	 */
	private final int rotateMinDelta = 20;
	private final int rotateMaxDelta = 120;
	private final int minSize = 50;
	private final int rotateMinDistance = 150;
	private final float edgeTolerance = 5f;
	private final float minWindowDim = 50f;

	private int touchMode = modeNone;
	boolean firstMove = false;
	Matrix savedMatrix = new Matrix();
	Matrix tempMatrix = new Matrix();
	private PointF lastPoint = new PointF();

	private PointF midPoint = new PointF();
	private float oldDistance = 1e-08f;
	private float oldRotation = 0;

	/**
	 * Longest gap in milliseconds between two taps that still counts as a double tap.
	 */
	private final long doubleTapInterval = 300;
	/**
	 * Matrix scale that a double tap zooms toward.
	 */
	private final float maxZoomIn = 2.0F;
	private final float zoomHigh = 1.0F;
	private final float zoomLow = 1.5F;
	private final float zoomMin = 0.5F;
	private long lastTapTime = 0;
	/**
	 * tapCount is set to 5 to block the double-tap check after any multi-finger gesture or real
	 * drag, until a slow tap resets it to 0.
	 */
	private int tapCount = 0;
	private final long animDelay = 20;
	private final long animDelayShort = 20;

	boolean isAnimating = false;
	boolean isBusy = false;
	boolean isCropping;

	public CropView(Context context) {
		this(context, null);
	}

	public CropView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * MediaUtils2.init runs before the child views are built, and both initViews and
	 * initAttributes already call MediaUtils2.dpToPx.
	 */
	public CropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MediaUtils2.init(context);
		initViews(context);
		initAttributes(context, attrs);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {

		this.setBackgroundResource(android.R.color.black);

		imageView = new ImageView(context);
		cropMask = new CropMask(context);

		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		final int progressPadding = MediaUtils2.dpToPx(34);
		FrameLayout.LayoutParams progressParam = new FrameLayout.LayoutParams(progressPadding, progressPadding,
				Gravity.CENTER);
		FrameLayout contentView = new FrameLayout(context);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(DrawableResources.progress_medium_holo));
		contentView.addView(progressBar, progressParam);
		// The overlay is black with alpha 0xe6 (230 of 255), so it dims the image and mask behind
		// it almost completely.
		contentView.setBackgroundColor(0xe6000000);
		// The overlay stays hidden until loadImage or startCrop shows it.
		contentView.setVisibility(View.GONE);
		loadingView = contentView;

		// The order of addView sets the stacking: the image at the bottom, the crop mask over it,
		// and the loading overlay on top of both.
		this.addView(imageView);
		this.addView(cropMask);
		this.addView(loadingView);
	}

	private void initAttributes(Context ctx, AttributeSet attrs) {
		TypedArray typed = ctx.obtainStyledAttributes(attrs, Styleable.CropView);

		// Without attributes the window is a 150dp square, and the crop_window drawable is used
		// for it; the mask background is replaced only when one is given.
		int defaultCropWidth = MediaUtils2.dpToPx(150);
		int defaultCropHeight = MediaUtils2.dpToPx(150);

		int windowWidth = typed
				.getDimensionPixelSize(Styleable.CropView_crop_width, defaultCropWidth);
		int windowHeight = typed
				.getDimensionPixelSize(Styleable.CropView_crop_height, defaultCropHeight);

		Drawable windowImage = typed.getDrawable(Styleable.CropView_crop_mask_image);
		Drawable maskImage = typed.getDrawable(Styleable.CropView_crop_outside_background);
		
		rotatable = typed.getBoolean(Styleable.CropView_rotatable, true);
		animate = typed.getBoolean(Styleable.CropView_animation, true);
		
		// All values are read before recycle, because a TypedArray must not be used after it is
		// recycled.
		typed.recycle();

		cropMask.setWindowSize(windowWidth, windowHeight);
		if (windowImage != null) {
			cropMask.setWindowImageDrawable(windowImage);
		} else {
			cropMask.setWindowImageResource(DrawableResources.crop_window);
		}
		if (maskImage != null) {
			cropMask.setMaskBackground(maskImage);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the measure, the crop window is re-centred on the image view's new size, and then
		// the first fit is attempted.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measured = true;
		updateCropRect();
		fitWhenReady();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		fitWhenReady();
	}

	/**
	 * The fit runs only once the view is both attached and measured, with animation switched off
	 * so that the first placement is immediate; the caller's animate setting is restored
	 * afterwards.
	 */
	private void fitWhenReady() {
		if (attached && measured) {
			if (bitmap != null) {
				boolean preAnimate = animate;
				animate = false;
				fitImage();
				animate = preAnimate;
			}
			// attached is cleared even when no bitmap exists yet; a bitmap set later is fitted by
			// setBitmapInternal, since measured is then true.
			attached = false;
		}
	}

	/**
	 * The window of cropMask's size is centred on the image view's measured centre; for example, a
	 * 1080x1920 view with a 400x400 window gives cropRect (340,760,740,1160) and center (540,960).
	 * Before the first measure this does nothing, so only the mask changes until onMeasure runs.
	 */
	private final void updateCropRect() {
		if (measured) {
			float viewCenterX = (float) imageView.getMeasuredWidth() / 2;
			float viewCenterY = (float) imageView.getMeasuredHeight() / 2;

			float windowHalfWidth = (float) cropMask.getWindowWidth() / 2;
			float windowHalfHeight = (float) cropMask.getWindowHeight() / 2;

			center.set(viewCenterX, viewCenterY);
			cropRect.set(viewCenterX - windowHalfWidth, viewCenterY - windowHalfHeight, viewCenterX + windowHalfWidth,
					viewCenterY + windowHalfHeight);
		}
	}

	public void setCropWindowSize(int windowWidth, int windowHeight) {
		if (windowWidth <= 0 || windowHeight <= 0) {
			throw new IllegalArgumentException("Width and Height can't be equal or lesser than 0.");
		}

		this.cropMask.setWindowWidth(windowWidth);
		this.cropMask.setWindowHeight(windowHeight);

		updateCropRect();
	}

	public void setCropWindowImageResource(int resID) {
		cropMask.setWindowImageResource(resID);
	}

	public void setCropWindowImageDrawable(Drawable drawable) {
		cropMask.setWindowImageDrawable(drawable);
	}

	public void setCropWindowImageAlpha(int alpha) {
		cropMask.setWindowImageAlpha(alpha);
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}

	
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}


	public void setImageFromPath(String path) {
		loadImage(path, true);
	}

	/**
	 * Sets isLoadingImage and shows the overlay before LoadImageTask decodes the path; startCrop
	 * refuses to run while isLoadingImage is true.
	 */
	public void loadImage(String path, boolean isAutoScale) {
		isLoadingImage = true;
		loadingView.setVisibility(View.VISIBLE);
		LoadImageTask task = new LoadImageTask(this, isAutoScale);
		task.execute(path);
	}

	public void setImageBitmap(Bitmap bmp) {
		setBitmapInternal(bmp, true);
	}

	/**
	 * rotation is stored before the bitmap is set, so the fit that setBitmapInternal triggers
	 * already uses it.
	 */
	final void setRotatedBitmap(Bitmap bmp, int rotate, boolean isResultDisplayed) {
		rotation = rotate;
		setBitmapInternal(bmp, isResultDisplayed);
	}

	/**
	 * The old bitmap is detached from the field first and recycled only after the ImageView shows
	 * the new one. Both rects are then reset to the new bitmap's size, and the image is fitted if
	 * the view is already measured. A null bitmap gives 0x0 rects, which fitImage skips.
	 */
	public void setBitmapInternal(Bitmap bitmap, boolean isResultDisplayed) {
		Bitmap oldBitmap = null;
		if (this.bitmap != null) {
			oldBitmap = this.bitmap;
			this.bitmap = null;
		}

		bitmapWidth = (bitmap == null) ? 0 : bitmap.getWidth();
		bitmapHeight = (bitmap == null) ? 0 : bitmap.getHeight();

		// A bitmap narrower or shorter than 50px reports error -4. If reportError returns true (no
		// listener, or the listener agrees), the new and old bitmaps are both recycled and the
		// view is cleared; if it returns false, the small image is kept.
		if (bitmap != null && (bitmapWidth < minWindowDim || bitmapHeight < minWindowDim)) {
			if (reportError(-4)) {
				bitmap.recycle();
				bitmap = null;
				if (oldBitmap != null) {
					oldBitmap.recycle();
					// Nulling oldBitmap here stops it from being recycled a second time further
					// down.
					oldBitmap = null;
				}
				bitmapWidth = 0;
				bitmapHeight = 0;
			}
		}

		imageView.setImageBitmap(bitmap);

		if (isResultDisplayed) {
			BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
			// 没有图片时不存在drawable
			if (drawable != null) {
				drawable.setAntiAlias(true);
			}
		}

		this.bitmap = bitmap;

		// Both rects restart at the raw bitmap size; imageRect is replaced by the mapped bounds
		// the next time updateImageMatrix runs.
		originalRect.set(0, 0, bitmapWidth, bitmapHeight);
		imageRect.set(0, 0, bitmapWidth, bitmapHeight);
		
		if (oldBitmap != null) {
			oldBitmap.recycle();
			oldBitmap = null;
		}
		
		if (measured) {
			fitImage();
		}
	}

	/**
	 * The image is centred on the crop centre, then given the stored rotation, then shrunk (never
	 * enlarged) to fit first the view height and then the view width. A final touch-up pass snaps
	 * it over the crop window.
	 */
	private void fitImage() {
		if(imageRect.isEmpty()){
			return;
		}
		
		Matrix imageMatrix = new Matrix();
		imageMatrix.set(imageView.getImageMatrix());
		
		float centerX = imageRect.centerX();
		float centerY = imageRect.centerY();
		imageMatrix.postTranslate((float) center.x - centerX, (float) center.y - centerY);

		// The rotation is applied only when the matrix's rotation differs from the target;
		// updateImageMatrix first refreshes imageRect, so the rotation pivots on the centre of the
		// already translated image.
		if (MediaUtils2.getRotationDegrees(imageMatrix) - rotation != 0) {
			updateImageMatrix(imageMatrix, false);
			imageMatrix.postRotate(rotation, imageRect.centerX(), imageRect.centerY());
		}

		// Despite the variable names, this is view height divided by image height; for example, a
		// 1920 view over a 3840-tall image gives 0.5. The updateImageMatrix call refreshes
		// imageRect, so the width check below sees the scaled width: a 3000-wide image becomes
		// 1500, and a 1080 view then gives 0.72.
		float height = getMeasuredHeight();
		float width = imageRect.height();
		float scale = height / width;
		if (scale < 1) {
			imageMatrix.postScale(scale, scale, center.x, center.y);
			updateImageMatrix(imageMatrix, false);
		}

		height = getMeasuredWidth();
		width = imageRect.width();
		scale = height / width;
		if (scale < 1) {
			imageMatrix.postScale(scale, scale, center.x, center.y);
		}

		// The last pass uses isTouchUp true, so after the fit the image is also moved or scaled to
		// cover the crop window.
		updateImageMatrix(imageMatrix, true);
	}

	/**
	 * The crop window is converted from screen pixels to bitmap pixels by dividing by the matrix
	 * scale. For example, at scale 0.5 with cropRect 400 wide at left 340 and imageRect left 100,
	 * the source is 800 wide starting at x 480. That region is stretched into an output of
	 * outputWidth x outputHeight, and MediaUtils2 adjusts the rects and canvas when the matrix is
	 * rotated. The method returns null for a null target, or after an Error, which reports -1.
	 */
	protected Bitmap cropBitmap(Bitmap target, Matrix imageMatrix) {
		Bitmap target1 = null;
		if (target != null) {
			try {
				float scaleX = MediaUtils2.getScaleX(imageMatrix);
				float scaleY = MediaUtils2.getScaleY(imageMatrix);

				// 计算在原始的图像中需要截取的部分
				int cropWidth = Math.round(cropRect.width() / scaleX);
				int cropHeight = Math.round(cropRect.height() / scaleY);

				int left = Math.round((cropRect.left - imageRect.left) / scaleX);
				int top = Math.round((cropRect.top - imageRect.top) / scaleY);

				final Rect from = new Rect(left, top, left + cropWidth, top + cropHeight);
				final Rect to = new Rect(0, 0, outputWidth, outputHeight);

				// Requests garbage collection before allocating the ARGB_8888 output, which takes
				// 4 bytes per pixel (160,000 bytes at the default 200x200).
				System.gc();
				Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);

				int rotateDegrees = MediaUtils2.getRotationDegrees(imageMatrix);
				if (rotateDegrees != 0) {
					MediaUtils2.rotateSourceRect(from, target.getWidth(), target.getHeight(), rotateDegrees);
					MediaUtils2.rotateTargetRect(to, rotateDegrees);
					MediaUtils2.rotateCanvas(canvas, outputWidth, outputHeight, rotateDegrees);
				}

				canvas.drawBitmap(target, from, to, null);
				target1 = output;
			} catch (Error error) {
				error.printStackTrace();
				reportError(-1);
			}
		}
		return target1;
	}

	public void startCrop(CropCallback listener) {
		// Repeated calls are ignored while a crop is running or an image is loading; isCropping
		// also makes onTouchEvent ignore input.
		if (isCropping || isLoadingImage) {
			return;
		}
		isCropping = true;
		loadingView.setVisibility(View.VISIBLE);
		SaveCropTask task = new SaveCropTask(this, listener);
		task.execute();
	}

	/**
	 * The matrix maps originalRect into imageRect. If either rect is empty (no bitmap, or a
	 * degenerate matrix), the method returns without touching the view. With isTouchUp, each axis
	 * gets a relation code from MediaUtils2: -1 reports error -2 and stops, and 0 on both axes
	 * means nothing needs correcting.
	 */
	synchronized void updateImageMatrix(Matrix matrix, boolean isTouchUp) {
		float animScale = 0;
		matrix.mapRect(imageRect, originalRect);
		if (imageRect.isEmpty() || originalRect.isEmpty()) {
			return;
		}

		imageView.setImageMatrix(matrix);

		if (isTouchUp) {
			int leftRelativeToCrop = MediaUtils2.getHorizontalRelation(imageRect, cropRect);
			int topRelativeToCrop = MediaUtils2.getVerticalRelation(imageRect, cropRect);

			if (leftRelativeToCrop == -1 || topRelativeToCrop == -1) {
				reportError(-2);
				return;
			}

			if (leftRelativeToCrop == 0 && topRelativeToCrop == 0) {
				return;
			}

			float deltaX;
			float fitScale;

			// 2、3未覆盖时按1处理
			switch (leftRelativeToCrop) {
			case 0:
				fitScale = 0;
				deltaX = 0;
				break;
			// When the image still covers the window width, case 2 aligns the right edges and case
			// 3 aligns the left edges. When it does not, execution falls through to case 1, which
			// re-centres the image and sets fitScale to the window/image width ratio; for example,
			// a 400 window over a 300 image gives about 1.33.
			case 2:
				if (MediaUtils2.coversWidth(imageRect, cropRect)) {
					deltaX = cropRect.right - imageRect.right;
					fitScale = 0;
					break;
				}
			case 3:
				if (MediaUtils2.coversWidth(imageRect, cropRect)) {
					deltaX = cropRect.left - imageRect.left;
					fitScale = 0;
					break;
				}
			case 1:
				deltaX = (float) center.x - imageRect.centerX();
				fitScale = cropRect.width() / imageRect.width();
				break;
			default:
				reportError(-2);
				fitScale = 0;
				deltaX = 0;
				break;
			}

			float deltaY;
			float fitScaleY;

			// Vertical counterpart of the horizontal switch, using top and bottom edges, heights
			// and coversHeight.
			switch (topRelativeToCrop) {
			case 0:
				fitScaleY = 0;
				deltaY = 0;
				break;
			case 2:
				if (MediaUtils2.coversHeight(imageRect, cropRect)) {
					deltaY = cropRect.bottom - imageRect.bottom;
					fitScaleY = 0;
					break;
				}
			case 3:
				if (MediaUtils2.coversHeight(imageRect, cropRect)) {
					deltaY = cropRect.top - imageRect.top;
					fitScaleY = 0;
					break;
				}
			case 1:
				deltaY = (float) center.y - imageRect.centerY();
				fitScaleY = cropRect.height() / imageRect.height();
				break;
			default:
				reportError(-2);
				fitScaleY = 0;
				deltaY = 0;
				break;
			}

			float deltaScale;

			// The larger fit ratio wins so that both sides end up covered. deltaScale is the
			// change from the current matrix scale; for example, a current scale of 0.5 with a fit
			// of 1.33 gives about 0.17.
			if (fitScale > 0 || fitScaleY > 0) {
				try {
					if (fitScale >= fitScaleY) {
						float matrixScaleX = MediaUtils2.getScaleX(matrix);
						deltaScale = fitScale * matrixScaleX - matrixScaleX;
					} else if (fitScale < fitScaleY) {
						float matrixScaleY = MediaUtils2.getScaleY(matrix);
						deltaScale = fitScaleY * matrixScaleY - matrixScaleY;
						fitScale = fitScaleY;
					} else {
						fitScale = 1;
						deltaScale = 0;
					}
				} catch (Error e) {
					reportError(-3);
					fitScale = 1;
					deltaScale = 0;
				}
			} else {
				fitScale = 1;
				deltaScale = 0;
			}

			if (fitScale == 0) {
				fitScale = 1;
			}

			boolean projectionOverflow = false;

			// The image counts as overflowing when it is more than 10dp narrower or shorter than
			// the window.
			if ((cropRect.width() - imageRect.width() > MediaUtils2.dpToPx(10))
					|| (cropRect.height() - imageRect.height() > MediaUtils2.dpToPx(10))) {
				projectionOverflow = true;
			}

			// The correction is applied at once when both shifts are under 5dp and nothing
			// overflows, or whenever animation is off. The recursive call with isTouchUp false
			// only refreshes imageRect and the view, and isBusy and firstMove are reset for the
			// next gesture.
			if ((!(Math.abs(deltaX) >= MediaUtils2.dpToPx(5)) && !(Math.abs(deltaY) >= MediaUtils2.dpToPx(5))
					&& !projectionOverflow) || !animate) {
				matrix.postTranslate(deltaX, deltaY);
				matrix.postScale(fitScale, fitScale, (float) center.x, (float) center.y);
				updateImageMatrix(matrix, false);
				isBusy = false;
				firstMove = true;
			} else {
				// 特殊情况下需要复位
				if (!projectionOverflow) {
					// Without overflow, the scale is applied now around the image centre and
					// ScaleTask animates only the shift; with overflow, the scale change is passed
					// to the task as animScale instead.
					matrix.postScale(fitScale, fitScale, imageRect.centerX(), imageRect.centerY());
				} else {
					animScale = deltaScale;
				}

				ScaleTask task = new ScaleTask(this);
				task.execute(new Float[] { deltaX, deltaY, animScale, animScale });
			}
		}
	}

	/**
	 * Sets noErrors to false and returns the listener's answer, or true when no listener is set;
	 * setBitmapInternal takes true as permission to discard the image. Codes used here are -1 for
	 * a failed crop, -2 for a bad relation code, -3 for a failed scale calculation, and -4 for a
	 * bitmap that is too small.
	 */
	protected boolean reportError(int errorCode) {
		noErrors = false;
		if (errorListener != null) {
			return errorListener.onAction(this, errorCode);
		} else {
			return true;
		}
	}

	public void setOnErrorListener(CropActionListener listener) {
		errorListener = listener;
	}

	public void setOutput(Uri output) {
		this.outputUri = output;
	}

	public void setOutputSize(int width, int height) {
		// Sizes below 15px on either side are ignored, with no error.
		if (width < 15 || height < 15) {
			return;
		}
		this.outputWidth = width;
		this.outputHeight = height;
	}

	public void setOutputQuality(int quality) {
		// Qualities outside 0..100 are ignored, and the previous value is kept.
		if (quality < 0 || quality > 100) {
			return;
		}
		this.outputQuality = quality;
	}

	public void clearBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			// The field is already null when setImageBitmap runs, so setBitmapInternal does not
			// recycle the bitmap a second time.
			setImageBitmap(bitmap);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored while touch is disabled, while animating, busy or
		// cropping, or when there is no bitmap.
		if (!touchable || isAnimating || isBusy || bitmap == null || isCropping) {
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			touchMode = modeDrag;
			firstMove = true;
			// savedMatrix is the base that each move re-applies its total delta to, so the deltas
			// from successive moves do not pile up.
			savedMatrix.set(imageView.getImageMatrix());
			tempMatrix.set(savedMatrix);

			// Tap counting trace: after a slow tap, tapCount goes 0→1→0. A second down within
			// 300ms goes 0→1→2, and an up within 300ms with a count of 2 triggers the double tap.
			long now = System.currentTimeMillis();
			tapCount++;
			if (now - lastTapTime <= doubleTapInterval) {
				tapCount++;
			} else {
				tapCount = 0;
			}
			lastTapTime = now;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			tapCount = 5;
			// Zoom starts only from a drag. The spacing, midpoint and angle at this moment become
			// the reference values; fingers closer than 50dp set modeNone, so later moves change
			// nothing.
			if (touchMode == modeDrag) {
				touchMode = modeZoom;
				oldDistance = MediaUtils2.getSpacing(event);
				midPoint = MediaUtils2.getMidPoint(event);
				oldRotation = MediaUtils2.getFingerAngle(event);
				savedMatrix.set(imageView.getImageMatrix());
				if (oldDistance < MediaUtils2.dpToPx(50)) {
					touchMode = modeNone;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == modeDrag) {
				if (firstMove) {
					lastPoint.set(event.getX(), event.getY());
					firstMove = false;
				}
				float dx = event.getX() - lastPoint.x;
				float dy = event.getY() - lastPoint.y;
				// A move counts as a real drag only when both axes have moved more than 5px, and a
				// real drag blocks the double tap.
				if (Math.abs(dx) > 5 && Math.abs(dy) > 5) {
					tapCount = 5;
				}
				tempMatrix.set(savedMatrix);
				tempMatrix.postTranslate(dx, dy);
			} else if (touchMode == modeZoom) {
				// The scale is relative to the finger spacing at pointer-down and is applied to
				// savedMatrix, so it is absolute rather than cumulative. Zooming in stops past a
				// matrix scale of 5, and zooming out stops once the image's shorter side is 50px
				// or less; the early return skips the view update.
				float scale = MediaUtils2.getSpacing(event) / oldDistance;
				tempMatrix.set(savedMatrix);

				try {
					if ((MediaUtils2.getScaleX(tempMatrix) > 5f || MediaUtils2.getScaleY(tempMatrix) > 5f) && scale > 1) {
						return true;
					}
					if (Math.min(imageRect.width(), imageRect.height()) <= 50 && scale < 1) {
						return true;
					}
				} catch (AssertionError err) {
					err.printStackTrace();
					reportError(-3);
				}

				tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
			}
			break;

		case MotionEvent.ACTION_UP:
			touchMode = modeNone;
			try {
				// 双击缩放
				if (System.currentTimeMillis() - lastTapTime <= doubleTapInterval && tapCount == 2) {
					
					float scalePartX = MediaUtils2.getScaleX(savedMatrix);
					float scalePartY = MediaUtils2.getScaleY(savedMatrix);
					tempMatrix.set(savedMatrix);
					
					// If either axis scale is between 0.5 and 1.5, or the image is within 5px of
					// the window size, the image zooms toward 2x; otherwise it returns to 1x. For
					// example, a scale of 1.0 animates by +1.0, and a scale of 3.0 animates by
					// -2.0.
					if ((scalePartX >= 0.5f && scalePartX <= 1.5f) || (scalePartY >= 0.5f && scalePartY <= 1.5f)
							|| imageRect.width() <= cropRect.width() + edgeTolerance
							|| imageRect.height() <= cropRect.height() + edgeTolerance) {
						if (animate) {
							ScaleTask task = new ScaleTask(this);
							task.execute(new Float[] { 0f, 0f, maxZoomIn - scalePartX });
						} else {
							tempMatrix.postScale(maxZoomIn / scalePartX, maxZoomIn / scalePartY, center.x, center.y);
							updateImageMatrix(tempMatrix, true);
						}
					} else if (scalePartX >= 1.5f || scalePartY >= 1.5f || scalePartX < 0.5f || scalePartY < 0.5f) {
						if (animate) {
							ScaleTask task = new ScaleTask(this);
							task.execute(new Float[] { 0f, 0f, 1.0f - scalePartX });
						} else {
							tempMatrix.postScale(1.0f / scalePartX, 1.0f / scalePartY, center.x, center.y);
							updateImageMatrix(tempMatrix, true);
						}
					}
					
					// Resetting the count means a third quick tap starts a new count instead of
					// zooming again.
					if (tapCount >= 2) {
						tapCount = 0;
					}
					return true;
				}
			} catch (AssertionError err) {
				err.printStackTrace();
				reportError(-3);
			}
			// A lift that is not a double tap applies the dragged or zoomed matrix with touch-up
			// fitting.
			updateImageMatrix(tempMatrix, true);
			return true;

		case MotionEvent.ACTION_POINTER_UP:
			tapCount = 5;
			if (touchMode == modeZoom) {
				// The sign of the angle change picks +90 or -90 degrees. Without animation the
				// rotation is applied to savedMatrix around the crop centre; with animation
				// RotateTask does it and the method returns early.
				int deltaRotate = (int) (MediaUtils2.getFingerAngle(event) - oldRotation);
				if (rotatable && Math.abs(deltaRotate) > rotateMinDelta && Math.abs(deltaRotate) < rotateMaxDelta
						&& MediaUtils2.getSpacing(event) > MediaUtils2.dpToPx(rotateMinDistance)) {
					touchMode = modeDrag;

					int multiplier;
					if (deltaRotate > 0) {
						multiplier = 1;
					} else if (deltaRotate < 0) {
						multiplier = -1;
					} else {
						updateImageMatrix(tempMatrix, true);
						return true;
					}

					if (animate) {
						RotateTask task = new RotateTask(this);
						task.execute(multiplier);
						return true;
					}

					tempMatrix.set(savedMatrix);
					tempMatrix.postRotate(multiplier * 90, center.x, center.y);
				}
			}
			// After one finger lifts, the gesture carries on as a drag from the new matrix, and
			// firstMove makes the remaining finger's position the new anchor.
			touchMode = modeDrag;
			firstMove = true;
			updateImageMatrix(tempMatrix, true);
			savedMatrix.set(tempMatrix);
			return true;
		default:
			// Any other action, such as a cancel, ends the gesture and snaps the image back over
			// the window.
			touchMode = modeNone;
			updateImageMatrix(tempMatrix, true);
			return false;
		}
		// Downs and moves only redraw; snapping waits until a finger lifts.
		updateImageMatrix(tempMatrix, false);
		return true;
	}
}
