// Stand-in for the com.pcp IM client library: listener for one-to-one message events.
package com.pcp.listeners;

public interface PCSmsStateListener {
	void onNewSms(int seqId, long smsId, int fromUserId, String fromPhone, String smsJson, int timeStamp);

	void onSendSmsReadNotification(int seqId, int fromUserId, int toUserId, long smsId, int timeStamp);

	void onSendSmsRecycledNotification(int seqId, int fromUserId, int toUserId, long smsId, int timeStamp);

	void onSendSmsTracelessCaptureScr(int seqId, int fromUserId, int toUserId, long smsId, int timeStamp);

	void onSmsSend(int seqId, long smsId, int toUserId);

	/**
	 * state 1 accepted (extra = the message's server time), 2 delivered, 3 read (extra = read time), 7
	 * recycled (sent to the receiver, extra = time); userId is the other party.
	 */
	void onSmsStateChanged(int seqId, long smsId, int userId, byte state, int extra);

	void onRequestServerTimeStamp(int serverTime);
}
