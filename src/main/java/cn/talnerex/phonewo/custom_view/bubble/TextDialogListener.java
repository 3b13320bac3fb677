/*
 * Dialog item handler for a plain text bubble that maps three indexes to parent actions: 0 deletes
 * the message, 1 copies its content to the clipboard, 2 resends it; other indexes are ignored.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class TextDialogListener implements DialogInterface.OnClickListener {

	final BubbleText parent;
	final PNMessage message;

	TextDialogListener(BubbleText parent, PNMessage message) {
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
		case 2:// 重新发送
			parent.resend(message);
			break;
		}
	}
}
