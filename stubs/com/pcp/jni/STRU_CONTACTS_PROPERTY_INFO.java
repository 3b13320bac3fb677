// Stand-in for the com.pcp IM client library: a user whose properties (name, avatar...) changed.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_CONTACTS_PROPERTY_INFO implements Serializable {
	public int _contactsID;

	public int GetContactsID() {
		return _contactsID;
	}
}
