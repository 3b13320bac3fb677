/*
 * Closes the chatroom hall with finishWithAnimation(true) on a view click, unlike the dialog
 * listeners, which pass false.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.view.View;

// 点击后关闭大厅
class HallCloseClickListener implements View.OnClickListener {
	final ChatroomHallAct hall;
	HallCloseClickListener(ChatroomHallAct hall) {
		this.hall = hall;
	}
	@Override
	public void onClick(View v) {
		hall.finishWithAnimation(true);
	}
}
