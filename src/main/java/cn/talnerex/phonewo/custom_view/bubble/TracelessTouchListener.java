/*
 * Touch listener that dispatches event 2052 when the finger lifts. It returns false for every
 * event, so the touch is never consumed and the view's own handling still runs.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.phonewo.service.MessageDispatcher;

class TracelessTouchListener implements android.view.View.OnTouchListener {

	final BubbleTracelessBase parent;

	TracelessTouchListener(BubbleTracelessBase parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			MessageDispatcher.getInstance().dispatch(2052);
			break;
		}

		return false;
	}
}
