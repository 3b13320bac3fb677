/*
 * Forwards each message from the activity's handler to CameraAct._handleCameraMessage and returns
 * its result, so unhandled codes reach Handler's default handling.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.os.Handler;
import android.os.Message;

class CameraHandlerCallback implements Handler.Callback
{
	public CameraHandlerCallback(CameraAct activity)  
	{
		this.activity = activity;
	} 
	
	final CameraAct activity;

	@Override
	public boolean handleMessage(Message msg)
	{
		return activity._handleCameraMessage(msg);
	}
	
}
