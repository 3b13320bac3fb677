/*
 * Starts a camera switch: shows the progress bar, stops and releases the current camera, then
 * opens the other camera on a worker thread.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.view.View;

class SwitchCameraListener implements View.OnClickListener
{
	public SwitchCameraListener(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;

	@Override
	public void onClick(View arg0)
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.camera.stopPreview();
		activity.releaseCamera();
		// The progress bar stays visible until PreviewStartTask sends message 1.
		new Thread(new SwitchCameraTask(this)).start();
		
	}

}
