// Stand-in for the com.pcp IM client library: listener for circle message events.
package com.pcp.listeners;

import com.pcp.jni.STRU_GROUP_SMS_INFO;
import java.util.ArrayList;

public interface PCGroupSmsStateListener {
	void onGroupGetSmsHistory(int result, int groupId, ArrayList<STRU_GROUP_SMS_INFO> list);

	/** result 0 with cursor = the last id sent; result 1 with an empty list when nothing is left. */
	void onGroupGetCmdSms(int result, int cursor, ArrayList<STRU_GROUP_SMS_INFO> list);

	/** result 0 with at least one message; result 1 with an empty list when nothing is new. */
	void onGroupGetCacheSms(int result, int groupId, ArrayList<STRU_GROUP_SMS_INFO> list);

	void onGroupRecvSms(ArrayList<STRU_GROUP_SMS_INFO> list);

	/** state 0 stored (smsId = its id in the circle), else the error. */
	void onGroupSendSms(int state, long seqId, int groupId, long smsId, int timeStamp);
}
