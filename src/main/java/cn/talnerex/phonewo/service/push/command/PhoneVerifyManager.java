package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.push.PushManager;

import java.util.ArrayList;

/**
 * Account and honey requests of the logged-in user. Each registers its pending task first and
 * answers -1001 or -1 itself when it cannot be sent, like the other commands.
 */
public class PhoneVerifyManager extends BaseCommand {

	/**
	 * Binds a third-party account to the current user (reply 3000018).
	 */
	public static boolean verifyAccount(String account, byte accountType) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000017, 3000018);
				if (PushManager.getInstance().getPcpInterface().bind3rdAccount(account, accountType)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000017, 3000018);
	}

	/**
	 * Asks for an SMS code to bind the phone number; an empty number unbinds the current one
	 * (reply 3000022).
	 */
	public static boolean requestVerify(String password, String phoneNumber) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000021, 3000022);
				if (PushManager.getInstance().getPcpInterface().bindPhone(password, phoneNumber)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000021, 3000022);
	}

	/**
	 * Binds the phone number with the SMS code (reply 3000024).
	 */
	public static boolean submitVerify(String password, String phoneNumber, String verifyText) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000023, 3000024);
				if (PushManager.getInstance().getPcpInterface().confirmBindPhone(password, phoneNumber, verifyText)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000023, 3000024);
	}

	/**
	 * Unbinds the third-party account of this type (reply 3000026).
	 */
	public static boolean requestVerifyCode(byte accountType) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000025, 3000026);
				if (PushManager.getInstance().getPcpInterface().unbind3rdAccount(accountType)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000025, 3000026);
	}

	/**
	 * Checks the password and asks for the bound accounts (reply 3000028).
	 */
	public static boolean verifyPassword(String password) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000027, 3000028);
				if (PushManager.getInstance().getPcpInterface().queryAccountInfo(password)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000027, 3000028);
	}

	/**
	 * Asks which third-party accounts belong to registered users (reply 3000030).
	 */
	public static boolean uploadList(ArrayList<?> accounts, byte type) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000029, 3000030);
				if (PushManager.getInstance().getPcpInterface().query3rdFriends(accounts, type)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000029, 3000030);
	}

	/**
	 * Looks up the user id of an account (reply 3000042).
	 */
	public static boolean queryAccount(String account, byte accountType) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000041, 3000042);
				if (PushManager.getInstance().getPcpInterface().queryAccountId(account, accountType)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000041, 3000042);
	}

	/**
	 * Asks for a honey task of a user (reply 3000048).
	 */
	public static boolean queryTask(int userId, int taskId) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000047, 3000048);
				if (PushManager.getInstance().getPcpInterface().queryHoneyTask(userId, taskId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000047, 3000048);
	}

	/**
	 * Asks for a user's honey (reply 3000050).
	 */
	public static boolean updateChangeTime(int userId, int changeTime) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000049, 3000050);
				if (PushManager.getInstance().getPcpInterface().getHoney(userId, changeTime)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000049, 3000050);
	}

	/**
	 * Carries out a honey task for the current user (reply 3000052).
	 */
	public static boolean queryTaskResult(int taskId) {
		int result = -1;
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000051, 3000052);
				if (PushManager.getInstance().getPcpInterface().doHoneyTask(taskId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000051, 3000052);
	}
}
