// Stand-in for the com.pcp IM client library: a registered user found for a third-party account.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_THIRD_PARTY_FRIEND_STATE_INFO implements Serializable {
	public int _friendID;
	public String _account;
	/** 1 when the asking user has already added this user, else 0. */
	public byte _friendType;
}
