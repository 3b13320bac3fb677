/*
 * Counts the invite's countdownSeconds down by one per Timer tick, and closes the invite downward
 * on the first tick after the count reaches 0.
 */
package cn.talnerex.phonewo.activity.chatroom;

import java.util.TimerTask;

class InviteCountdownTask extends TimerTask {
	final ChatroomInviteAct act;
	InviteCountdownTask(ChatroomInviteAct act) {
		this.act = act;
	}
	@Override
	public void run() {
		if (act.countdownSeconds > 0) {
			act.countdownSeconds--;
		} else {
			ChatroomInviteAct.closeInvite(act, false);
		}
	}
}
