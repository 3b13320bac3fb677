/*
 * Shared helpers for the push command classes: isReady gates requests, sendRequest or
 * sendWithCallback registers a task with ExpireTaskCtrl under the first number of a command pair
 * before the native call, and handleResult or handleResultWithUser turns the outcome code into a
 * reply. A code of -1001 sends a not-ready reply, and -1 drops the task and sends a failure reply.
 * Any other code counts as success and sends nothing. Replies go through PushManager.sendMessage,
 * keyed by the pair's second number.
 */
package cn.talnerex.phonewo.service.push.command;

import android.os.Bundle;

import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager;

public abstract class BaseCommand {

	/**
	 * 是否准备好接受PCP命令
	 */
	protected static boolean isReady() {

		// The session must be active as well as ready; isLoggedIn below checks only the ready
		// flag.
		if (!PushManager.getInstance().isSessionActive()) {
			return false;
		}

		return PushManager.getInstance().isReady();
	}

	/**
	 * 是否已经成功登录过.
	 */
	protected static boolean isLoggedIn() {
		return PushManager.getInstance().isReady();
	}
	
	/**
	 * Only -1001 and -1 produce a reply and false; 0 or any other value returns true and leaves
	 * the registered task in place.
	 */
	protected static boolean handleResult(int errorCode, int cmd, int seqId) {

		boolean success = true;
		switch (errorCode) {
		case -1001: // 没登录成功
			replyNotReady(cmd, seqId, 0);
			success = false;
			break;

		case -1: // 调用失败
			replyFailed(cmd, seqId, 0);
			success = false;
			break;
		}

		return success;
	}

	protected static boolean handleResultWithUser(int errorCode, int userId, int cmd, int seqId) {

		boolean success = true;
		switch (errorCode) {
		case -1001: // 没登录成功
			replyNotReady(cmd, seqId, userId);
			success = false;
			break;

		case -1: // 调用失败
			replyFailed(cmd, seqId, userId);
			success = false;
			break;
		}

		return success;
	}

	/**
	 * The ResultCallback keeps userId so that its reply can name the user.
	 */
	protected static void sendWithCallback(int cmd, int seqId, int userId) {
		ExpireTaskCtrl.getInstance().addTaskWithCallback(cmd, cmd, seqId, new ResultCallback(userId));
	}
	
	protected static void sendRequest(int cmd, int seq) {
		ExpireTaskCtrl.getInstance().addTask(cmd, cmd, seq);
	}

	/**
	 * 未准备好
	 * 
	 * @param userId
	 *            如果传入的userId是0，那么不附加userId对应的key
	 */
	protected static void replyNotReady(int cmd, int seqId, int userId) {

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1001);

		if (userId > 0) {
			bundle.putInt("KEY_USER_ID", userId);
		}

		PushManager.getInstance().sendMessage(seqId, bundle);
	}

	/**
	 * 调用失败
	 * 
	 * @param userId
	 *            如果传入的userId是0，那么不附加userId对应的key
	 */
	protected static void replyFailed(int cmd, int seqId, int userId) {

		// Drops the task that sendRequest registered under cmd, so it does not stay pending after
		// the failed call.
		ExpireTaskCtrl.getInstance().removeTask(cmd);

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1);

		if (userId > 0) {
			bundle.putInt("KEY_USER_ID", userId);
		}

		PushManager.getInstance().sendMessage(seqId, bundle);
	}

}
