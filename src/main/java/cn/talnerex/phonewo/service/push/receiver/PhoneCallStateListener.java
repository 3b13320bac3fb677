/*
 * Maps TelephonyManager call states for the owning receiver. Idle (0) clears the active-call flag.
 * Ringing (1) and off-hook (2) both route through the owner's handleCallEvent, which also applies
 * the owner's 500 ms throttle.
 */
package cn.talnerex.phonewo.service.push.receiver;

import android.telephony.PhoneStateListener;

import cn.talnerex.phonewo.service.push.PushStateManager;
import cn.talnerex.phonewo.utils.Logger;

class PhoneCallStateListener extends PhoneStateListener
{
	final PhoneStateChangedReceiver owner;

	PhoneCallStateListener(PhoneStateChangedReceiver receiver)
	{
		this.owner = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingPhoneNumber) {
		super.onCallStateChanged(state, incomingPhoneNumber);
		// Any other state value falls through with no action.
		switch (state) {
		case 0:
			PushStateManager.setCallActive(false);
			Logger.log("PhoneStateChangedReceiver", "挂断");
			return;
		case 1:
			Logger.log("PhoneStateChangedReceiver", "有人打电话来了……", incomingPhoneNumber);
			this.owner.handleCallEvent();
			return;
		case 2:
			Logger.log("PhoneStateChangedReceiver", "接听");
			this.owner.handleCallEvent();
			return;
		}
	}
}
