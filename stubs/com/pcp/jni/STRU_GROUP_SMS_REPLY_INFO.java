// Stand-in for the com.pcp IM client library: receipt of one circle message.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_GROUP_SMS_REPLY_INFO implements Serializable {
	public int _groupID;
	public long _smsID;
	public int _smsType;
}
