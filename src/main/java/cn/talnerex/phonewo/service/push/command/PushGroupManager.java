package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.push.PushManager;

import com.pcp.jni.STRU_GROUP_SMS_REPLY_INFO;
import com.pcp.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

/**
 * Message sending, receipts and group message sync. The results come back through the SMS and
 * group SMS listeners; the return values only say whether the request went out.
 */
public class PushGroupManager extends BaseCommand {

	/**
	 * list holds STRU_SMS_RECVER_INFO entries, as ServiceClient puts them in KEY_LIST.
	 */
	@SuppressWarnings("unchecked")
	public static boolean sendSms(String taskFlag, ArrayList<?> list, int seqId, String json, int type) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().sendSms(
						(ArrayList<STRU_SMS_RECVER_INFO>) list, seqId, json, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Sends the same JSON content to every user of the list.
	 */
	public static boolean sendJson(ArrayList<?> list, int seqId, String json) {
		return sendSms("", list, seqId, json, 0);
	}

	public static boolean sendGroupSms(String taskFlag, int seqId, int groupId, String json) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().groupSendSms(seqId, groupId, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Receipt of a received message: the sender sees it delivered.
	 */
	public static boolean ackMessage(int userId, int seqId, long smsId) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().smsAck(userId, seqId, smsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The message was read: the sender sees it read.
	 */
	public static boolean ackReceived(int userId, int seqId, long smsId) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().smsReadNotify(userId, seqId, smsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The traceless message was destroyed on this side; the sender is told it was recycled.
	 */
	public static boolean ackRead(int userId, int seqId, long smsId) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().smsRecycle(userId, seqId, smsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Fetches the group messages after smsId that this user has not confirmed yet.
	 */
	public static boolean syncGroup(int groupId, long smsId) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().groupGetCacheSms(groupId, smsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean updateLastSmsId(int groupId, long smsId) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().groupUpdateLastSmsId(groupId, smsId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean reportReplies(ArrayList<STRU_GROUP_SMS_REPLY_INFO> replies) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().groupSmsReply(replies);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Asks for the server time, which arrives through onRequestServerTimeStamp. Needs only a
	 * connected session, since PushManager asks while logging in.
	 */
	public static boolean refresh() {
		boolean result = false;
		if (isLoggedIn()) {
			try {
				result = PushManager.getInstance().getPcpInterface().requestServerTimeStamp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
