/*
 * Closes the hall with finishWithAnimation(false) for any dialog button, the same action as
 * HallCancelDialogListener.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.DialogInterface;

// 提示框确认后关闭大厅
class HallDismissDialogListener implements DialogInterface.OnClickListener {
	final ChatroomHallAct hall;
	HallDismissDialogListener(ChatroomHallAct hall) {
		this.hall = hall;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		hall.finishWithAnimation(false);
	}
}
