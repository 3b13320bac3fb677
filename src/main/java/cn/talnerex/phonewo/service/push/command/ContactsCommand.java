/*
 * Contact and user-property requests made through the PCP interface that PushManager holds. Most
 * return the native call's boolean directly and send no reply. setUserProperty2 follows the task
 * and handleResult path, and queryUserProperty2 reports through a UserDetailListener registered
 * with PesUserDetailManager.
 */
package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.UserDetailListener;

import com.pcp.jni.STRU_CONTACTS_UPDATE_INFO;

import java.util.ArrayList;

public class ContactsCommand extends BaseCommand {

	public static final boolean updateContacts(byte version, int count, byte nFixedBufLen, short indexFlags,
			ArrayList<STRU_CONTACTS_UPDATE_INFO> data) {
		boolean result = false;

		// When not ready it returns false and sends no reply message.
		if (!isReady()) {
			result = false;
		} else {
			try {
				result = PushManager
						.getInstance()
						.getPcpInterface()
						.contactsUpdateEx(version, count, nFixedBufLen,
								indexFlags, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/** 用最新的结果回调来回调 */
	public static final boolean queryUserProperty2(int userId, int property,
			UserDetailListener l) {

		boolean result = false;

		if (!isReady()) {
			// When not ready, the listener is told FAILED without ever being registered.
			if (l != null) {
				l.onUserDetailFailed(userId, EOnGetUserDetail.FAILED);
			}
		} else {
			try {
				if (l != null) {
					// The listener is registered before the query so that a result arriving at
					// once can reach it.
					PesUserDetailManager.getInstance().addListener(userId, l);
				}
				result = PushManager.getInstance().getPcpInterface()
						.queryUserProperty(userId, property);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A false return or an exception both end here, so the listener gets FAILED once and
			// is then unregistered.
			if (!result && l != null) {
				l.onUserDetailFailed(userId, EOnGetUserDetail.FAILED);
				PesUserDetailManager.getInstance().removeListener(userId, l);
			}
		}

		return result;
	}

	/**
	 * @param strJsonData
	 *            json
	 */
	public static final boolean setUserProperty2(String strJsonData) {

		int result = -1;

		if (!isReady()) {
			result = -1001;
		} else {
			try {
				// The task is registered before the native call; a false return or an exception
				// leaves -1, so handleResult removes the task and replies failure.
				sendRequest(3000019, 3000020);
				if (PushManager.getInstance().getPcpInterface()
						.setUserProperty(strJsonData)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(result, 3000019, 3000020);
	}

	public static final boolean syncUserChangeReply(int realtimeID) {
		boolean result = false;

		if (!isReady()) {
			result = false;
		} else {
			try {
				result = PushManager.getInstance().getPcpInterface()
						.syncPhonePlusUserChgReply(realtimeID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static final boolean loadContactsCache() {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().getContactsPropertyCacheList();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
