/*
 * Click handler on a traceless bubble that shows a temporary press hint instead of opening the
 * message. Messages in state 3 or 7, or with read state 1, get no hint. Direction 1 puts the hint
 * on the right label with 7.5 dp top padding, other directions on the left label. A reset task
 * restores the label after 2000 ms.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.KeyboardUtils;

class TracelessTipClickListener extends ExtendOnClickListener {

	final BubbleTracelessBase parent;

	PNMessage message;

	TracelessTipClickListener(BubbleTracelessBase parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(boolean isPopClick, boolean isLongClick,final boolean isAlertShowing,View v) {
		if (isAlertShowing)
			return;
		if (message.getState() == 3
				|| message.getReadState() == 1
				|| message.getState() == 7) {
			return;
		}

		if (message.getDirection() == 1) { 

			parent.mRightTracelessRl.label
					.setText(StringRes2.an_zhu_cai_neng_cha_kan);
			parent.mRightTracelessRl.label.setPadding(0,
					KeyboardUtils.dpToPx(parent.getContext(), 7.5f), 0, 0);
			parent.getHandler().postDelayed(
					new TracelessRightTipResetTask(this), 2000);
		} else {
			
			parent.mLeftTracelessRl.label.setText(StringRes2.an_zhu_cai_neng_cha_kan);
			parent.getHandler().postDelayed( 
					new TracelessLeftTipTask(this), 2000);
		}
	}

}
