/*
 * Accepts a chatroom invite: it shows a loading dialog and binds the current user to the invite's
 * chatroom, group and group name. No result is handled here; the invite screen's handling of
 * messages 2126 and 2127 either closes it or opens the hall.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.view.View;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

class InviteAcceptClickListener implements View.OnClickListener {
	final ChatroomInviteAct act;
	InviteAcceptClickListener(ChatroomInviteAct act) {
		this.act = act;
	}
	@Override
	public void onClick(View v) {
		act.showLoadingDialogText(PromptDialog.iconProgress, "");
		ServiceClient.getInstance().bindChatroom(LoginUserManager.getInstance().getCurrentUser().getUserId(), act.chatroomId, act.groupId, act.groupName);
	}
}
