/*
 * Keeps CameraAct.orientation current from accelerometer readings. CameraAct registers this
 * listener in onResume and unregisters it in onPause and when a picture is taken.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.talnerex.phonewo.activity.media.MediaUtils2;

class OrientationListener implements SensorEventListener
{
	public OrientationListener(CameraAct activity)
	{
		super();
		this.activity = activity;
	}

	final CameraAct activity;
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Only the x and y axis accelerations are used; z is ignored.
		float x = event.values[0];
		float y = event.values[1];
		activity.orientation = MediaUtils2.computeOrientation(x, y);
	}
}
