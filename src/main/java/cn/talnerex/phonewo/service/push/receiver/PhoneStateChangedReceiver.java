/*
 * Stops push activity when a phone call starts. An outgoing-call broadcast goes straight to
 * handleCallEvent. Any other broadcast registers this instance's call-state listener, but only
 * while the static registeredListener is still null.
 */
package cn.talnerex.phonewo.service.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.talnerex.phonewo.service.push.ChatroomPush;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushStateManager;
import cn.talnerex.phonewo.service.push.command.CallCommand;
import cn.talnerex.phonewo.service.receiver.BaseReceiver;

public class PhoneStateChangedReceiver extends BaseReceiver {
	private static long lastCallTime = 0;
	private static PhoneStateListener registeredListener;
	/**
	 * One listener per receiver instance; only the first is registered for call-state changes,
	 * on the first broadcast other than an outgoing call, and kept for the process.
	 */
	PhoneStateListener listener = new PhoneCallStateListener(this);

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
			handleCallEvent();
		} else if (registeredListener == null) {
			// Set before listen so that later broadcasts skip registration.
			registeredListener = listener;
			((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(
					listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	final void handleCallEvent()
	{
		ChatroomPush.leaveRoomIfRunning();
		PushManager.getInstance().sendMessage(1000044, null);
		PushStateManager.setCallActive(true);
		long now = System.currentTimeMillis();
        // Leaving the room, sending 1000044 and setting the call flag happen on every event; only
        // the hang-up is throttled. With lastCallTime 10000, an event at 10300 skips it and one at
        // 10600 hangs up.
        if (now - lastCallTime > 500 && PushStateManager.canHandleCall()) {
        	lastCallTime = now;
            PushStateManager.setCallState(-1, false);
            CallCommand.hangUp();
        }
	}

	/**
	 * False makes the base onReceive skip starting services.
	 */
	@Override
	protected boolean shouldResetCache() {
		return false;
	}
}
