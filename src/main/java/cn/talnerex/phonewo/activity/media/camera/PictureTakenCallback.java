/*
 * Receives the captured JPEG bytes and hands them to a new SavePictureTask, which writes the file
 * and returns the result.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.hardware.Camera;

class PictureTakenCallback implements Camera.PictureCallback
{
	public PictureTakenCallback(CameraAct activity) 
	{
		this.activity = activity;
	}
	
	final CameraAct activity;

	@Override
	public void onPictureTaken(byte[] data, Camera camera)
	{
		new SavePictureTask(activity).execute(data);
	}

}
