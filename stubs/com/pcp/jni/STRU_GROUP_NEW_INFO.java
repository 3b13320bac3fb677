// Stand-in for the com.pcp IM client library: a circle list entry (no server operation sends it).
package com.pcp.jni;

import java.io.Serializable;

public class STRU_GROUP_NEW_INFO implements Serializable {
}
