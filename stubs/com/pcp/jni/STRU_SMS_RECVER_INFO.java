// Stand-in for the com.pcp IM client library: one receiver of a message.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_SMS_RECVER_INFO implements Serializable {
	public int _userID;
	public String _phoneNum;
}
