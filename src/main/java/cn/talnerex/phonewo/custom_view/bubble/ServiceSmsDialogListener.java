/*
 * Dialog item handler for a service SMS bubble: index 0 deletes the message through the parent,
 * index 1 puts its content on the parent's clipboard manager, and other indexes do nothing.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class ServiceSmsDialogListener implements DialogInterface.OnClickListener {

	final BubbleServiceSMS parent;
	final PNMessage message;

	ServiceSmsDialogListener(BubbleServiceSMS parent, PNMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 删除
			parent.deleteMessageFromSmsType(message);
			break;
		case 1:// 复制到剪切板
			parent.mClipboardManager.setText(message.getContent());
			break;
		}
	}
}
