/*
 * Starts a capture when the shutter button is clicked; takePicture does nothing while no camera is
 * open.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.view.View;

class TakePictureListener implements View.OnClickListener 
{
	TakePictureListener(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;
	
	@Override
	public void onClick(View paramView)
	{
		activity.takePicture();
	}
}
