/*
 * Friend, blacklist and intimacy requests. The list queries return the native boolean and register
 * no task. Add, update and delete operations register a task for their command pair and report
 * through handleResultWithUser, so replies carry the user id. deleteFriend and addBlackList2
 * attach a ResultCallback, and requestIntimacy keys its task by both user ids and attaches an
 * IntimacyResultCallback.
 */
package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager;

import com.pcp.jni.STRU_FRIEND_INFO;

public class FriendCommand extends BaseCommand {

	public static final boolean getFriendList2() {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().getFriendList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static final boolean updateFriend(int userId, String remark) {
		int result = -1;

		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000005, 3000006);
				// Only the id and remark are set on the friend record.
				STRU_FRIEND_INFO friend = new STRU_FRIEND_INFO();
				friend._friendID = userId;
				friend._friendName = remark;
				if (PushManager.getInstance().getPcpInterface().updFriend(friend)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With a userId of 0 or below, the reply omits KEY_USER_ID.
		return handleResultWithUser(result, userId, 3000005, 3000006);
	}

	public static final boolean deleteFriend(int userId) {
		int result = -1;

		if (!isReady()) {
			result = -1001;
		} else {
			try {
				// The callback carries userId so that its -1000 reply names the friend.
				sendWithCallback(3000033, 3000034, userId);
				if (PushManager.getInstance().getPcpInterface().delFriend(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000033, 3000034);
	}

	public static final boolean addFriend2(int userId, String remark) {
		int result = -1;

		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000043, 3000044);
				STRU_FRIEND_INFO friend = new STRU_FRIEND_INFO();
				friend._friendID = userId;
				friend._friendName = remark;
				if (PushManager.getInstance().getPcpInterface().addFriend(friend)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000043, 3000044);
	}

	public static boolean getBlackList2() {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().getBlackList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static final boolean addBlackList2(int userId) {
		int result = -1;

		if (!isReady()) {
			result = -1001;
		} else {
			try {
				// Uses the same callback arrangement as deleteFriend.
				sendWithCallback(3000037, 3000038, userId);
				if (PushManager.getInstance().getPcpInterface().addBlackList(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000037, 3000038);
	}

	public static final boolean deleteBlackList(int userId) {
		int result = -1;

		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000039, 3000040);
				if (PushManager.getInstance().getPcpInterface().delBlackList(userId)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResultWithUser(result, userId, 3000039, 3000040);
	}

	/*
	 * 获取亲密度
	 */
	public static final boolean requestIntimacy(final int friendId) {

		boolean result = false;

		// Replies directly rather than through handleResultWithUser, attaching friendId when it is
		// positive.
		if (!isReady()) {
			replyNotReady(3000011, 3000012, friendId);
			return false;
		}

		// A non-positive id gets a failure reply before any task is registered.
		if (friendId <= 0) {
			replyFailed(3000011, 3000012, friendId);
			return false;
		}

		final int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		try {
			// The task key is a string of both ids, e.g. user 7 and friend 9 give "7_9", so each
			// pair has its own entry; the command pair is passed separately.
			ExpireTaskCtrl.getInstance().addTaskWithCallback(userId + "_" + friendId, 3000011, 3000012,
					new IntimacyResultCallback(userId, friendId));
			result = PushManager.getInstance().getPcpInterface().getIntimacyUser(friendId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A false result or an exception removes this pair's task but sends no reply message.
		if (!result) {
			ExpireTaskCtrl.getInstance().removeTask(userId + "_" + friendId);
		}

		return result;
	}
}
