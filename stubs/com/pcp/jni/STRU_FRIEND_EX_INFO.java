// Stand-in for the com.pcp IM client library: one entry of a friend list or friend change (the other user as seen by the receiver).
package com.pcp.jni;

import java.io.Serializable;

public class STRU_FRIEND_EX_INFO implements Serializable {
	public int _friendID;
	/** 0: the friend added the receiver only, 1: the receiver added the friend only, 2: both. */
	public byte _friendType;
	/** The receiver's remark for the friend, else the friend's own name. */
	public String _friendName;
	public byte _friendGrpID;
	/** Server time (seconds) the relation began. */
	public int _addTime;
}
