/*
 * Lets the user pan and pinch-zoom a local picture inside a fixed square frame, then returns the
 * framed area as JPEG bytes. onCreate measures the screen, builds the square preview, then
 * loadPicture decodes the path extra, applies its EXIF rotation and scales it so its shorter side
 * fits the square. onTouch edits a shared Matrix on the image view, with touchMode choosing drag
 * or zoom. The OK button calls captureView, which crops the image view's drawing cache at the
 * preview's on-screen position and puts the bytes in the result Intent under "data".
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CutPictureAct extends BaseAct implements View.OnClickListener,
		View.OnTouchListener {

	private int screenWidth;
	private int screenHeight;

	private ImageView cropView;
	private LinearLayout container;

	/**
	 * Live transform pushed to cropView on every move; savedMatrix holds the transform at the
	 * start of a pinch, so each pinch step rescales from that snapshot and the steps do not
	 * multiply together.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	/**
	 * Gesture state set in onTouch: 0 means no gesture, 1 means a one-finger drag, and 2 means a
	 * two-finger zoom.
	 */
	private int touchMode = 0;

	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();

	/**
	 * Finger distance when the pinch began; onTouch divides the current distance by it to get the
	 * zoom factor.
	 */
	private float oldDist = 1f;
	private Bitmap bitmap = null;
	/**
	 * Edge length of the square preview; scaleBitmap scales the picture's shorter side to this
	 * length.
	 */
	private int maxSize;
    private ImageView previewView;
    private View okButton;
    private View giveUpButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_pic);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Intent intent = getIntent();
		initRootViews();
		initViews();
		loadPicture(intent.getStringExtra("path"));
	}

	@Override
    protected int getBackgroundResId() {
        return R.color.color_00000000;
    }

    private void initRootViews() {
		cropView = (ImageView) findViewById(R.id.share_two);
		container = (LinearLayout) findViewById(R.id.share_three);
        okButton = findViewById(R.id.btn_record_ok);
        giveUpButton = findViewById(R.id.btn_give_up);
		cropView.setOnTouchListener(this);
        okButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);
	}

	private void initViews() {
		// The square is 720 px when the screen is at least 720 px wide; otherwise it takes the
		// shorter screen side, e.g. a 480x800 screen gives a 480x480 square.
		int shortSide = screenWidth < screenHeight ? screenWidth : screenHeight;
        previewView = new ImageView(getApplicationContext());
		previewView.setBackgroundResource(R.drawable.bg_standard);
        if (720 <= screenWidth) {
            ViewGroup.LayoutParams lp =
                    new ViewGroup.LayoutParams(720, 720);
            previewView.setLayoutParams(lp);
            maxSize = 720;
        }
        else {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(shortSide, shortSide);
            previewView.setLayoutParams(lp);
            maxSize = shortSide;
        }
        container.addView(previewView);
	}

	private void loadPicture(String path) {

		// Leaves the screen when there is no path or nothing can be decoded, because there would
		// be nothing to crop.
		if (TextUtils.isEmpty(path)) {
			finish();
			return;
		}

        bitmap = ImageUtils.decodeBitmap(path, 1024 * 900, true);
        if (bitmap == null) {
            finish();
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            int rotationAngle = 0;
            if (result == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            if (result == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            if (result == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;
            Matrix matrix = new Matrix();
            // Rotates about the bitmap's centre. createBitmap can return the same object, so the
            // original is recycled only when a new bitmap came back.
            if (rotationAngle != 0) {
                matrix.setRotate(rotationAngle, (float) bitmap
                        .getWidth() / 2, (float) bitmap.getHeight() / 2);
                Bitmap _bitmap = bitmap;
                bitmap = Bitmap.createBitmap(bitmap, 0,
                        0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                if(_bitmap != null && !_bitmap.isRecycled() && _bitmap != bitmap) {
                    _bitmap.recycle();
                }
            }

        } catch (OutOfMemoryError e) {
            bitmap = null;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path. After an IOException the unrotated bitmap is
            // still scaled and shown. After an OutOfMemoryError, bitmap is null, so scaleBitmap
            // returns null and the activity finishes.
            bitmap = scaleBitmap(bitmap);
            if (bitmap == null) {
                finish();
            } else {
                cropView.setImageBitmap(bitmap);
            }
        }

	}

	@Override
    protected void onDestroy() {
        // Frees the pixels of the bitmap that is shown when the screen closes.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }
    
    /**
     * Straight-line distance between the first two pointers, e.g. points (0,0) and (3,4) give 5.
     */
    public float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
        final int id = v.getId();
        // finish in the finally block always closes the screen after OK. RESULT_OK with the JPEG
        // bytes is set only when captureView returns bytes; otherwise a failure toast is shown.
        if (id == R.id.btn_record_ok) {
            try {
                byte[] bytes = captureView(cropView);
                if (bytes == null) {
                    showToastRes(R.string.tou_xiang_jian_qie_shi_bai);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("data", bytes);
                    setResult(RESULT_OK, resultIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToastRes(R.string.tou_xiang_jian_qie_shi_bai);
            } finally {
                finish();
            }
        } else if (id == R.id.btn_give_up) {
            finish();
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking removes the pointer-index bits, so second-finger down and up events match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN : {
				// Starts from the matrix the view is drawing with and switches to MATRIX scale
				// type, so later setImageMatrix calls take effect from the current position.
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				lastPoint.set(event.getX(), event.getY());
				cropView.setScaleType(ImageView.ScaleType.MATRIX);
				touchMode = 1;
			}
				break;
			// Lifting either finger ends the gesture; dragging resumes only after a new
			// ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP :
				touchMode = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN : {
				oldDist = spacing(event);
				// Pinches that start with fingers under 10 px apart are ignored, which keeps the
				// later divisor well away from zero.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					touchMode = 2;
				}
			}
				break;
			case MotionEvent.ACTION_MOVE :
				if (touchMode == 1) {
					matrix.postTranslate(event.getX() - lastPoint.x, event.getY()
							- lastPoint.y);
					lastPoint.x = event.getX();
					lastPoint.y = event.getY();
					view.setImageMatrix(matrix);
				} else if (touchMode == 2) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						// For example, an oldDist of 100 and a newDist of 150 apply a 1.5x zoom
						// about the first midpoint to the saved matrix.
						float scale = newDist / oldDist;
						matrix.set(savedMatrix);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
						cropView.setImageMatrix(matrix);
					}
				}
				break;
		}
		return true;
	}

	public void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	public byte[] captureView(View view) {
		if (view.willNotCacheDrawing()) {
			view.setWillNotCacheDrawing(false);
		}
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// This synthetic ACTION_DOWN at (0,0) goes through onTouch, which copies the view's image
		// matrix back into matrix and sets touchMode to 1.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		Bitmap cachedBitmap = view.getDrawingCache();
		Rect frame = new Rect();
		// The crop starts at the preview's screen position, with y moved up by the top of the
		// visible display frame. The crop size is the container's width and height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int location[] = new int[2];
		previewView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1] - statusBarHeight;
		if (cachedBitmap == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(cachedBitmap, x, y, container.getWidth(), container
			            .getHeight());
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if(bitmap == null) {
		    return null;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// JPEG at quality 60. The byte array becomes the "data" result extra.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
		byte[] bytes = os.toByteArray();
		return bytes;
	}

	/**
	 * Scales both sides by maxSize divided by the shorter side, e.g. 1080x1920 with maxSize 720
	 * uses 0.667 and gives 720x1280. It returns null when the input is null or memory runs out.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = width > height ? height : width;
		float scaleSize = maxSize / (float) size;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleSize, scaleSize);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
	}

}
