/*
 * Ends an autofocus run by hiding the focus marker and scrolling the focus layout back to its
 * origin, which recenters the marker.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.hardware.Camera;
import android.view.View;

class AutoFocusListener implements Camera.AutoFocusCallback 
{
	AutoFocusListener(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;
	
	@Override
	public void onAutoFocus(boolean success, Camera camera)
	{
		activity.focusImage.setVisibility(View.GONE);
		activity.focusLayout.scrollTo(0, 0);
		// Clearing the flag lets a tap or the focus key start the next autofocus.
		activity.focusing = false;
	}
}
