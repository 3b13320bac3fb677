/*
 * Click handler for an over-length text bubble that opens the full-text detail screen for the
 * message's large file path.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.activity.other.SmsOverLengthTextDetailAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;

class OverLengthDetailClickListener extends ExtendOnClickListener {

 
	final BubbleOverLengthText parent;
	/**
	 * Not final and not set by the constructor, so the owner must assign it before any click
	 * reaches onClick.
	 */
	PNMessage message;

	OverLengthDetailClickListener(BubbleOverLengthText parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(boolean isPopClick, boolean isLongClick, boolean propagate,View v) {
		if (propagate) {
			return;
		}
		SmsOverLengthTextDetailAct.start(parent.getContext(), 
				message.getLargeFilePath()) ;
	}
}
