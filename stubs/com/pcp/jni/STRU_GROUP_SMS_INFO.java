// Stand-in for the com.pcp IM client library: one circle message: a member's message or a server notice or command.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_GROUP_SMS_INFO implements Serializable {
	public int _groupID;
	/** Per-circle sequence for circle messages; commands to a single user use ids from 1000000 up. */
	public long _smsID;
	/** The short message type, the content's "st" (-10006 command, -10007 setting, -10008 notice). */
	public int _smsType;
	/** JSON text. */
	public String _smsContent;
	/** Sender user id (the acting user for server notices). */
	public int _senderID;
	/** Server time in seconds. */
	public int _sendDT;
}
