/*
 * Handles taps on the focus layer. When the finger lifts and no focus run is active, it scrolls
 * the layer so the centered focus marker lands under the touch, clamped to focusBounds, and then
 * starts autofocus.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.phonewo.activity.media.MediaUtils2;

class FocusTouchListener implements View.OnTouchListener
{
	FocusTouchListener(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && !activity.focusing)
		{
			int x = (int) event.getX();
			int y = (int) event.getY();
			int xDirection = MediaUtils2.horizontalSide(activity.focusBounds, x);
			int yDirection = MediaUtils2.verticalSide(activity.focusBounds, y);
			
			int screenCenterX = activity.focusBounds.centerX();
			int screenCenterY = activity.focusBounds.centerY();
			// scrollTo moves content opposite to the offset, so center minus touch shifts the
			// marker onto the touch. For example, center 720 and touch 900 give -180, which moves
			// the marker 180 pixels right.
			int moveX = screenCenterX - x;
			int moveY = screenCenterY - y;
			
			int halfFocusWidth = activity.focusImage.getWidth() / 2;
			int halfFocusHeight = activity.focusImage.getHeight() / 2;

			// Clamp the focus marker to the edge when the touch lies outside the bounds
			if (xDirection == -1)
			{
				moveX = screenCenterX - halfFocusWidth;
			}
			else if(xDirection == 1)
			{
				moveX = -(screenCenterX - halfFocusWidth);
			}
			if (yDirection== -1)
			{
				moveY = screenCenterY - halfFocusHeight;
			}
			else if (yDirection == 1)
			{
				moveY = -(screenCenterY - halfFocusHeight);
			}
			v.scrollTo(moveX, moveY);

			// startAutoFocus sets focusing, so taps are ignored until AutoFocusListener scrolls
			// the marker back.
			activity.startAutoFocus();
		}
		// Consumes every event, including ACTION_DOWN, which the view needs in order to receive
		// ACTION_UP.
		return true;
	}
}
