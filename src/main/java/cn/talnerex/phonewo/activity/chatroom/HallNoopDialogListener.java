/*
 * Handles a dialog button by doing nothing, so the dialog's own button behaviour is the only
 * effect.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.DialogInterface;

// 不做任何处理的提示框监听器
class HallNoopDialogListener implements DialogInterface.OnClickListener {
	final ChatroomHallAct hall;
	HallNoopDialogListener(ChatroomHallAct hall) {
		this.hall = hall;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
