/*
 * Carries out the kick chosen from a member's one-item action list. It shows loading in the hall
 * and calls the service's removeFriend with the user id at the captured position. The clicked
 * index is not checked, since the list holds one item.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

// 踢人列表监听器
class KickMemberDialogListener implements DialogInterface.OnClickListener {
	final MemberLongClickListener listener;
	KickMemberDialogListener(MemberLongClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.adapter.hallAct.showLoadingDialogText(PromptDialog.iconProgress, "");
		ServiceClient.getInstance().removeFriend(
				listener.adapter.hallAct.members.get(listener.position).getUserId() );
	}
}
