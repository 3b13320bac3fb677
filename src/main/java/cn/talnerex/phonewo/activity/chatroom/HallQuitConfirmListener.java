package cn.talnerex.phonewo.activity.chatroom;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

// 提示框确认监听器
class HallQuitConfirmListener implements DialogInterface.OnClickListener {
	final ChatroomHallAct hall;
	HallQuitConfirmListener(ChatroomHallAct hall) {
		this.hall = hall;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Shows loading and leaves the room; the hall closes on the exit result (2128).
		hall.showLoadingDialogText(PromptDialog.iconProgress, "");
        ServiceClient.getInstance().checkChatroom();
	}
}
