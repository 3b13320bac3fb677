/*
 * Closes the chatroom hall with finishWithAnimation(false) when a dialog button is clicked; which
 * button it was is ignored.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.DialogInterface;

// 提示框确认后关闭大厅
class HallCancelDialogListener implements DialogInterface.OnClickListener {
	final ChatroomHallAct hall;
	HallCancelDialogListener(ChatroomHallAct hall) {
		this.hall = hall;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		hall.finishWithAnimation(false);
	}
}
