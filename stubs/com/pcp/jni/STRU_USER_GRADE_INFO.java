// Stand-in for the com.pcp IM client library: a user grade (no server operation sends it).
package com.pcp.jni;

import java.io.Serializable;

public class STRU_USER_GRADE_INFO implements Serializable {
}
