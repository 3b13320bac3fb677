/*
 * Picks which camera to open from cameraType, which still records the last successful open after
 * release, and opens it on the shared surface holder. setupCameraParameters then reapplies the
 * sizes and restarts the preview.
 */
package cn.talnerex.phonewo.activity.media.camera;

class SwitchCameraTask implements Runnable
{
	SwitchCameraTask(SwitchCameraListener switchListener)
	{
		this.switchListener = switchListener;
	}

	final SwitchCameraListener switchListener;

	@Override
	public void run()
	{
		if (switchListener.activity.cameraType == 0)
		{
			switchListener.activity.openFrontCamera(switchListener.activity.surfaceHolder);
		}
		else
		{
			switchListener.activity.openCamera(switchListener.activity.surfaceHolder);
		}
		switchListener.activity.setupCameraParameters();
		
	}
}
