/*
 * Finishes the join screen from the notice dialog's button; the overridden finish also dismisses
 * loading and clears the active flag.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.content.DialogInterface;

class JoinDismissDialogListener implements DialogInterface.OnClickListener {
	final ChatroomJoinAct act;
	JoinDismissDialogListener(ChatroomJoinAct act) {
		this.act = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		act.finish();
	}
}
