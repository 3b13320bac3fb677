// Stand-in for the com.pcp IM client library: one uploaded phone-book entry.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_CONTACTS_UPDATE_INFO implements Serializable {
	public String _contactsName;
	public String _phoneNum;
	public int _contactsID;
	public byte _syncType;
}
