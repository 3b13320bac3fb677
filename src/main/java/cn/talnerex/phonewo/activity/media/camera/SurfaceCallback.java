/*
 * Ties the camera's lifetime to the preview surface. A camera opens when the surface is created,
 * sizes are set and the preview starts when the surface changes, and the camera is released when
 * the surface is destroyed. Opening and configuring happen only in landscape.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.content.res.Configuration;
import android.view.SurfaceHolder;
import android.view.View;

class SurfaceCallback implements SurfaceHolder.Callback
{
	public SurfaceCallback(CameraAct activity) 
	{
		this.activity = activity;
	}
	
	final CameraAct activity;

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The camera opens only in landscape, and in portrait only the progress bar shows.
		if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
			activity.containerLayout.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.containerLayout.setVisibility(View.VISIBLE);
			// The front camera is tried only when FRONT_CAMERA was set, on API 9 or later, and
			// only with more than one camera; otherwise the default camera opens.
			if (activity.preferFrontCamera && android.os.Build.VERSION.SDK_INT >= 9)
			{
				int count = activity.cameraCount;
				if (count > 1)
				{
					activity.openFrontCamera(holder);
				}
				else
				{
					activity.openCamera(holder);
				}
			}
			else
			{
				activity.openCamera(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Bounds come from the surface's visible rect before setupCameraParameters resizes it.
			activity.computeFocusBounds();
			activity.setupCameraParameters();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
		// Releasing here pairs with the open in surfaceCreated, so each new surface gets a freshly
		// opened camera.
		activity.releaseCamera();
	}

}
