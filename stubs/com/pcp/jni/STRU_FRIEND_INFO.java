// Stand-in for the com.pcp IM client library: a friend id with a remark or greeting, sent by addFriend/updFriend.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_FRIEND_INFO implements Serializable {
	public int _friendID;
	public String _friendName;
}
