// Stand-in for the com.pcp IM client library: the call manager. It drives the calls of one client
// (the PCPInterface given to setCallDelegate) through the in-process IM server; audio is not real.
package com.pcp.callconvert;

import com.pcp.jni.CallUnit;
import com.pcp.jni.PCPInterface;

import java.util.List;

public class CallMgrInterfaceConvert {
	private static CallMgrInterfaceConvert instance;

	private PCPInterface pcp;

	/** Public so that a second client in the same JVM can have its own manager. */
	public CallMgrInterfaceConvert() {
	}

	public static synchronized CallMgrInterfaceConvert getInstance() {
		if (instance == null) {
			instance = new CallMgrInterfaceConvert();
		}
		return instance;
	}

	/** The callback receives the call events of that client; null, null detaches this manager. */
	public void setCallDelegate(PCPInterface pcp, CallbackInterface callback) {
		this.pcp = pcp;
		if (pcp != null) {
			pcp.setCallDelegate(callback);
		}
	}

	/** Calls the first unit's user. */
	public void callOut(int callType, List<CallUnit> units) {
		int[] ids = new int[units.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = units.get(i).getUserID();
		}
		client().callOut(callType, ids);
	}

	public void callHangUp() {
		client().callHangUp();
	}

	public void callAnswer() {
		client().callAnswer();
	}

	public int getCallType() {
		return pcp == null ? 0 : pcp.getCallType();
	}

	public void callCleanUp() {
		if (pcp != null) {
			pcp.callCleanUp();
		}
	}

	/** Rings again for a call to this user that is still waiting to be answered. */
	public void getAPNSCallInfo() {
		if (pcp != null) {
			pcp.ringAgain();
		}
	}

	/** The account's audio channel; there is no real audio to join here. */
	public void setJoinChannelParam(String roomId, String appId, String userId, String token) {
	}

	private PCPInterface client() {
		if (pcp == null) {
			throw new IllegalStateException("no call delegate");
		}
		return pcp;
	}
}
