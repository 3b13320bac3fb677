/*
 * On ACTION_UP dispatches event 2052. Every event, the up included, is left unconsumed by
 * returning false, the same as TracelessTouchListener.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.phonewo.service.MessageDispatcher;

class TracelessTouchReleaseListener implements View.OnTouchListener {

	final BubbleTracelessBase parent;

	TracelessTouchReleaseListener(BubbleTracelessBase parent) {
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
