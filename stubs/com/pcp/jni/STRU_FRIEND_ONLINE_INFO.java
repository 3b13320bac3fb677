// Stand-in for the com.pcp IM client library: a friend's online state (1 online, 0 offline) and network type.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_FRIEND_ONLINE_INFO implements Serializable {
	public int _friendID;
	public int _onlineState;
	public int _netType;
}
