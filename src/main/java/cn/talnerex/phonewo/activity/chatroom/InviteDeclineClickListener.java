/*
 * Declines an invite by closing the invite screen with the downward slide through
 * ChatroomInviteAct.closeInvite.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.view.View;

class InviteDeclineClickListener implements View.OnClickListener {
	final ChatroomInviteAct act;
	InviteDeclineClickListener(ChatroomInviteAct act) {
		this.act = act;
	}
	@Override
	public void onClick(View v) {
		ChatroomInviteAct.closeInvite(act, false);
	}
}
