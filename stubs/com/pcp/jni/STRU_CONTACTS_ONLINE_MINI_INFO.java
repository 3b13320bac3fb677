// Stand-in for the com.pcp IM client library: a contact's online state (no server operation sends it).
package com.pcp.jni;

import java.io.Serializable;

public class STRU_CONTACTS_ONLINE_MINI_INFO implements Serializable {
}
