/*
 * Dialog item handler for a location bubble: choosing index 0 deletes the message through the
 * parent's deleteMessageFromSmsType, and every other index does nothing.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class BubbleLocationDeleteClickListener implements
		DialogInterface.OnClickListener {

	final BubbleLocation parent;
	final PNMessage message;

	BubbleLocationDeleteClickListener(BubbleLocation parent, PNMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			parent.deleteMessageFromSmsType(message);
			break;
		default:
			break;
		}
	}
}
