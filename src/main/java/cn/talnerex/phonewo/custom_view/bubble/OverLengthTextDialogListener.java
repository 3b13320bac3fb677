/*
 * Dialog item handler for an over-length text bubble: index 0 deletes the message through the
 * parent, index 1 asks the parent to resend it, and any other index is ignored.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class OverLengthTextDialogListener implements DialogInterface.OnClickListener {

	final BubbleOverLengthText parent;
	final PNMessage message;

	OverLengthTextDialogListener(BubbleOverLengthText parent, PNMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 删除
			parent.deleteMessageFromSmsType(message);
			break;
		case 1:// 重新发送
			parent.resend(message);
			break;
		}
	}
}
