/*
 * Closes the camera screen without setting a result, using the fade animation that
 * CameraAct.finish adds.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.view.View;

class BackClickListener implements View.OnClickListener 
{
	BackClickListener(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;
	@Override
	public void onClick(View paramView)
	{
		activity.finish();
	}
}
