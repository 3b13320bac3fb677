// Stand-in for the com.pcp IM client library: the events of a voice call between two clients.
package com.pcp.callconvert;

import com.pcp.jni.CallUnit;

import java.util.List;

public interface CallbackInterface {
	/** Asked on the callee before it rings; false refuses the call as busy. */
	boolean onPreCallIn();

	void onNewCallUnit(CallUnit unit);

	boolean onBackgroundMode(CallUnit unit);

	void onInviteAnother();

	/** The call rings at the callee. */
	void onCallIn();

	void onCallFault(CallUnit unit, int error, boolean linesClosed);

	void onCallEnd(int exitReason);

	void onCallUnitStateChanged(CallUnit unit);

	/** error 0: the callee is being rung; 1 unknown or offline, 2 busy, 3 refused. */
	void onCallOut(int callType, int error);

	void onPreStartVoice();

	void onTalkBegin();

	void onWaitToTalk();

	void onRingback(CallUnit unit);

	void onUserInterrupted(int state, int userData);

	void onP2PStateChanged(String peer);

	void onCallServiceFault();

	void onCallCleanUpDone();

	/** state 1 when the call was answered, else 0; the audio measures are 0 (no real audio). */
	void onWriteCallLog(List<CallUnit> units, int state, int aecLimitDegree, int pcrq);

	void onCallAccept();

	void onCallUnitLeave(CallUnit unit);
}
