// Stand-in for the com.pcp IM client library: a registered user found among the uploaded phone numbers.
package com.pcp.jni;

import java.io.Serializable;

public class STRU_CONTACTS_ONLINE_INFO implements Serializable {
	/** The registered user's id, as text. */
	public String _contactsID;
	/** JSON {"pn": the phone number as uploaded, "pdi": the user's product id}. */
	public String _phoneNum;
}
