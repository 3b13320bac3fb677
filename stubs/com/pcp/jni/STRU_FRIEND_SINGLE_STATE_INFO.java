// Stand-in for the com.pcp IM client library: a friend's presence as JSON {"online":n,"net":n} (online 1, 2 in background, 0 offline).
package com.pcp.jni;

import java.io.Serializable;

public class STRU_FRIEND_SINGLE_STATE_INFO implements Serializable {
	public int _friendID;
	public String _state;
}
