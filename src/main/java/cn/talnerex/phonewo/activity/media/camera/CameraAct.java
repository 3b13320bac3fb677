/*
 * Runs a landscape camera screen that previews on a SurfaceView, focuses on a tap or the focus
 * key, and saves one JPEG to the path given in the OUT_PATH extra. onCreate reads extras and the
 * screen size, binds views and attaches the helper listener objects. SurfaceCallback then opens a
 * camera when the surface exists and calls setupCameraParameters when the surface changes; that
 * method sizes the preview and starts it on a worker thread. The helpers read and write this
 * activity's package-visible fields, such as camera, focusing, orientation and cameraType.
 * Messages 0 and 1 sent through handler show the focus marker and reveal the controls.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.MediaUtils2;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraAct extends Activity
{
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Camera camera;
	private ImageView takePictureButton;
	private ImageView backButton;
	private ImageView switchCameraButton;
	RelativeLayout containerLayout;
	View progressBar;
	String outPath;
	ImageView focusImage;
	RelativeLayout focusLayout;
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorEventListener sensorListener;
	private final int MODE_IDLE = 0;
	private final int MODE_ACTIVE = 1;
	/**
	 * Device rotation in degrees, written by OrientationListener and read by SavePictureTask.
	 */
	int orientation = 0;
	boolean preferFrontCamera = false;
	/**
	 * Set to 0 after openCamera succeeds and to 1 after openFrontCamera succeeds; SwitchCameraTask
	 * and SavePictureTask branch on it.
	 */
	int cameraType = 0;
	/**
	 * Stays 1 below API level 9, because Camera.getNumberOfCameras is not available there.
	 */
	int cameraCount = 1;

	/**
	 * Created with the main thread's looper, so worker threads such as PreviewStartTask can
	 * request view changes through it.
	 */
	Handler handler = new Handler(new CameraHandlerCallback(this));
	private Camera.AutoFocusCallback autoFocusCallback;
	private Runnable previewRunnable = new PreviewStartTask(this);
	private boolean cameraKeyDown = false;
	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
	private int screenWidth;
	private int screenHeight;
	/**
	 * True from startAutoFocus until AutoFocusListener runs; taps and the focus key are ignored
	 * while it is set.
	 */
	boolean focusing = false;
	/**
	 * Visible preview rect shrunk by half the marker size on each side, so the marker's center
	 * stays inside it; filled by computeFocusBounds.
	 */
	Rect focusBounds = new Rect();
	private final int ORIENTATION_DEFAULT = 0;
	private final int ORIENTATION_ALTERNATE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		initFromIntent(savedInstanceState);

		bindViews(savedInstanceState);

		bindListeners(savedInstanceState);
	}

	/**
	 * Called on the main thread through CameraHandlerCallback. Returning false for any other code
	 * lets Handler fall back to its own handling.
	 */
	protected boolean _handleCameraMessage(Message msg)
	{
		// Code 0 is sent by startAutoFocus.
		if (msg.what == MODE_IDLE)
		{
			focusImage.setVisibility(View.VISIBLE);
			return true;
		} else if (msg.what == MODE_ACTIVE)
		{
			// Code 1 is sent by PreviewStartTask after each attempt to start the preview, whether
			// or not it succeeded.
			containerLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * Camera.open with no id opens the first back-facing camera. On IOException the camera is
	 * released and left null, and cameraType keeps its old value.
	 */
	void openCamera(SurfaceHolder holder)
	{
		camera = Camera.open();
		try
		{
			camera.setPreviewDisplay(holder);
			cameraType = 0;
		} catch (IOException e)
		{
			camera.release();
			camera = null;
		}
	}
	
	/**
	 * Opens the first camera id among cameraCount whose facing is front. If no id is front-facing,
	 * both camera and cameraType stay unchanged. On IOException, camera is set to null.
	 */
	void openFrontCamera(SurfaceHolder holder) {
		int cameraCount = this.cameraCount;
		CameraInfo cameraInfo = new CameraInfo();
		for (int i = 0; i < cameraCount; i++)
		{
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT)
			{
				camera = Camera.open(i);
				try
				{
					camera.setPreviewDisplay(holder);
					cameraType = 1;
				}
				catch (IOException exception)
				{
					camera.release();
					camera = null;
				}
				break;
			}
		}
	}

	/**
	 * Chooses the picture and preview sizes, resizes the surface and focus layer to the picture's
	 * aspect ratio at full screen height, applies the parameters, then starts the preview on a new
	 * thread. camera must be non-null, because getParameters runs outside the try. A failure while
	 * choosing sizes is printed, and the preview is still started.
	 */
	final void setupCameraParameters()
	{
		Camera.Parameters localParameters = camera.getParameters();
		// The saved file relies on JPEG.
		localParameters.setPictureFormat(ImageFormat.JPEG);

		List<Camera.Size> localList = localParameters.getSupportedPictureSizes();
		// SizeComparator sorts by width and then height, ascending, so the scans from the end
		// visit the largest sizes first.
		Collections.sort(localList, new SizeComparator(this));
		try
		{
			for (Camera.Size size:localList)
			{

			}


			int index = 0;

			//优先尝试按100%的比例设置拍照尺寸
			float ratio = screenHeight * 1.0f / screenWidth;
			boolean detected = false;
			for (index = localList.size() - 1; index >= 0; index--)
			{
				Camera.Size size = localList.get(index);
				// Accepts only a size whose width equals the screen width and whose height/width
				// ratio matches within 0.001. For example, a 1920x1080 screen gives 0.5625: it
				// accepts 1920x1080 but not 1920x1088 (0.5667).
				if (size.width == screenWidth && Math.abs(ratio - size.height * 1.0f / size.width) < 0.001f)
				{
					detected = true;
					localParameters.setPreviewSize(size.width, size.height);
					break;
				}
			}
			int layoutWidth, layoutHeight;
			if (detected)
			{
				// index still points at the match, because the loop broke before decrementing it.
				localParameters.setPictureSize(localList.get(index).width, localList.get(index).height);
				// Keeps the picture's aspect ratio at full screen height; for example, 1920x1080
				// on a 1080-pixel-high screen gives 1920.
				layoutWidth = (int) (localList.get(index).width * 1.0f / localList.get(index).height * screenHeight);
				layoutHeight = screenHeight;
			}
			else
			{
				// 按照最高屏幕像素设置拍照尺寸
				index = localList.size() - 1;
				// The largest picture size. An empty list throws here, and the catch prints the
				// trace.
				Camera.Size size = localList.get(index);
				// Example: a 4000x3000 picture on a 1080-pixel-high screen gives 4000/3000*1080 =
				// 1440.
				layoutWidth = (int) (size.width * 1.0f / size.height * screenHeight);
				layoutHeight = screenHeight;
				
				List<Camera.Size> previewList = localParameters.getSupportedPreviewSizes();
				Collections.sort(previewList, new SizeComparator(this));
				// Takes the largest preview size with the picture's aspect ratio. If none matches
				// within 0.001, the camera's current preview size is kept.
				for (int i = previewList.size() - 1; i >= 0; i--)
				{
					Camera.Size previewSize = previewList.get(i);
					if (Math.abs(previewSize.height * 1.0f / previewSize.width - size.height * 1.0f / size.width) < 0.001f)
					{
						localParameters.setPreviewSize(previewSize.width, previewSize.height);
						break;
					}
				}
				localParameters.setPictureSize(size.width, size.height);
			}
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.surfaceView.getLayoutParams();
			// Only the width is compared; if it already matches, neither view is resized.
			if (params.width != layoutWidth)
			{
				params.width = layoutWidth;
				params.height = layoutHeight;
				surfaceView.setLayoutParams(params);
				
				// The focus layer gets the same size as the surface, so the marker area covers
				// exactly the preview.
				RelativeLayout.LayoutParams focusParams = (RelativeLayout.LayoutParams) this.focusLayout.getLayoutParams();
				focusParams.width = layoutWidth;
				focusParams.height = layoutHeight;
				focusLayout.setLayoutParams(focusParams);
			}

			camera.setParameters(localParameters);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// PreviewStartTask starts the preview and autofocus, then reports back through handler.
		new Thread(previewRunnable).start();
	}

	/**
	 * Nulling the field makes the null checks elsewhere skip the camera.
	 */
	final void releaseCamera()
	{
		if (camera != null)
		{
			camera.release();
			camera = null;
		}
	}

	/**
	 * Blacks out the focus layer and disables the button so a second capture cannot start until
	 * onResume re-enables it. Unregistering the sensor freezes orientation at its value from
	 * capture time, for use by SavePictureTask.
	 */
	final void takePicture()
	{
		if (camera != null)
		{
			focusLayout.setBackgroundColor(Color.BLACK);
			takePictureButton.setEnabled(false);
			camera.takePicture(null, null, pictureCallback);
			this.unregisterSensor();
		}
	}

	/**
	 * Sets focusing before autoFocus so that overlapping requests are ignored. Can be called from
	 * PreviewStartTask's worker thread; message 0 makes the main thread show the marker.
	 */
	final void startAutoFocus()
	{
		if (camera != null)
		{
			focusing = true;
			handler.sendEmptyMessage(0);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * Example: a visible rect of (0,0,1440,1080) and a 100x80 marker give (50,40,1390,1040).
	 */
	final void computeFocusBounds()
	{
		surfaceView.getLocalVisibleRect(focusBounds);
		int i = this.focusImage.getWidth()/2;
		int j = this.focusImage.getHeight()/2;
		focusBounds.left += i;
		focusBounds.right -= i;
		focusBounds.top += j;
		focusBounds.bottom -= j;
	}

	/**
	 * A blank OUT_PATH falls back to image_temp.jpg in MediaUtils2.imageDir. The screen size read
	 * here is what setupCameraParameters matches against.
	 */
	protected void initFromIntent(Bundle savedInstanceState)
	{
		this.getWindow().setBackgroundDrawableResource(android.R.color.background_dark);
		outPath = getIntent().getStringExtra("OUT_PATH");
		if (PinyinUtils.isBlank(outPath))
		{
			outPath = MediaUtils2.imageDir + "image_temp.jpg";
		}
		preferFrontCamera = getIntent().getBooleanExtra("FRONT_CAMERA", false);
		screenHeight = CameraAct.this.getResources().getDisplayMetrics().heightPixels;
		screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// Must run before bindViews, which shows the switch button only when cameraCount > 1.
		readCameraCount();

		this.setupSensor();
	}
	
	private void readCameraCount() {
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			cameraCount = Camera.getNumberOfCameras();
		}
	}

	private void setupSurfaceHolder()
	{
		this.surfaceHolder = this.surfaceView.getHolder();
		this.surfaceHolder.addCallback(this.surfaceCallback);
		// Camera preview needs push buffers on older systems.
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	private void setupSensor()
	{
		this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		// Without an accelerometer, orientation stays fixed at 90.
		this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		this.sensorListener = new OrientationListener(this);
		if (this.sensor == null)
		{
			this.orientation = 90;
		} 
	}

	/**
	 * The focus key starts autofocus once per press, because cameraKeyDown stays set until
	 * onKeyUp. The camera key and D-pad center capture only on the first event of a press, not on
	 * repeats. All other keys use the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		if ((keyCode == KeyEvent.KEYCODE_FOCUS) && (!this.cameraKeyDown))
		{
			this.cameraKeyDown = true;
			if (!this.focusing)
			{
				this.startAutoFocus();
			}
		}
		else if (((keyCode == KeyEvent.KEYCODE_CAMERA) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) && (event.getRepeatCount() == 0))
		{
			this.takePicture();
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_FOCUS) {
			this.cameraKeyDown = false;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	/**
	 * Restarts the preview only while a camera is still held; after surfaceDestroyed the field is
	 * null. The capture button is re-enabled even if the try block fails.
	 */
	@Override
	protected void onResume()
	{
		try
		{
			if (this.camera != null)
			{
				this.focusImage.setVisibility(View.VISIBLE);
				new Thread(this.previewRunnable).start();
			}
			this.registerSensor();
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		this.takePictureButton.setEnabled(true);
		super.onResume();
	}

	/**
	 * Stops the preview but keeps the camera open; SurfaceCallback releases it when the surface is
	 * destroyed.
	 */
	@Override
	protected void onPause()
	{
		try
		{
			if (this.camera != null)
			{
				this.camera.stopPreview();
			}
			this.unregisterSensor();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Does nothing when the device has no accelerometer.
	 */
	private void registerSensor()
	{
		if ((this.sensorManager != null) && (this.sensor != null)) 
		{
			this.sensorManager.registerListener(this.sensorListener, this.sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void unregisterSensor()
	{
		if ((this.sensorManager != null) && (this.sensor != null)) 
		{
			this.sensorManager.unregisterListener(this.sensorListener);
		}
	}

	/**
	 * Applies the fade animation to every finish on this activity, including the calls from
	 * SavePictureTask.
	 */
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	protected void bindViews(Bundle savedInstanceState)
	{
		setContentView(LayoutIds.act_camera);

		surfaceView = (SurfaceView) findViewById(ViewIds.act_camera_surface_view);
		focusImage = (ImageView) findViewById(ViewIds.act_camera_auto_focus_image);
		takePictureButton = (ImageView) findViewById(ViewIds.act_camera_btn_take_picture);
		focusLayout = (RelativeLayout) findViewById(ViewIds.act_camera_auto_focus_layout);
		backButton = (ImageView) findViewById(ViewIds.act_camera_btn_back);
		containerLayout = (RelativeLayout) findViewById(ViewIds.container);
		switchCameraButton = (ImageView) findViewById(ViewIds.act_camera_btn_switch_camera);
		progressBar = findViewById(ViewIds.act_camera_progress_bar);

		switchCameraButton.setVisibility(cameraCount > 1 ? View.VISIBLE : View.GONE);
		// Stays hidden until surfaceCreated in landscape or message 1 shows it.
		containerLayout.setVisibility(View.INVISIBLE);
		this.setupSurfaceHolder();
	}
	
	/**
	 * Each listener keeps this activity and reads or writes its package fields directly.
	 */
	protected void bindListeners(Bundle savedInstanceState)
	{
		takePictureButton.setOnClickListener(new TakePictureListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		
		autoFocusCallback = new AutoFocusListener(this);
		this.focusLayout.setOnTouchListener(new FocusTouchListener(this));
		
		switchCameraButton.setOnClickListener(new SwitchCameraListener(this));
	}
}
