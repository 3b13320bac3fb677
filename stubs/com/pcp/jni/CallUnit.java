// Stand-in for the com.pcp IM client library: the other party of a voice call.
package com.pcp.jni;

import java.io.Serializable;

public class CallUnit implements Serializable {
	private int userID;
	/** 0 ended after talking, 1 cancelled by the caller, 2 refused or busy, 3 a side went offline. */
	int exitReason;
	/** Server time (seconds) the call began. */
	int beginTime;

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getUserID() {
		return userID;
	}

	public int getExitReason() {
		return exitReason;
	}

	public int getBegintime() {
		return beginTime;
	}
}
