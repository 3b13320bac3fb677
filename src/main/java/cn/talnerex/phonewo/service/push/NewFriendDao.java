/*
 * Static entry points for TNewFriend. Each one wraps a Loadable transaction in DBManager.loadTable
 * and reads its answer from a fresh ResultHolder. Inserts and state updates first consult
 * TFriendTemp, so a user already stored in friend group -2 is left untouched.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.db.DBManager;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

import java.util.List;

/**
 * 新朋友
 * 用户是否有新朋友
 */
public final class NewFriendDao {
	// 是否有新朋友
	public static boolean hasNewFriend(int userId) {
		ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TNewFriend", new NewFriendCheckTransaction(holder, userId));
		return holder.flag;
	}
	// 插入新朋友记录
	public static boolean insertNewFriend(int userId, String deviceMd5, long bornTime) {
		boolean result = false;
		// 先检测是否已添加好友
		if (!isFriendTempPresent(userId) && !hasNewFriendRecord(userId)) {
			ResultHolder holder = new ResultHolder();
			DBManager.getInstance().loadTable("TNewFriend", new NewFriendInsertTransaction(userId, deviceMd5, bornTime, holder));
			result = holder.flag;
		}
		return result;
	}
	// 更新新朋友状态
	public static boolean updateNewFriendState(int userId, int state) {
		// Starting at true means a skipped update, for a user in group -2 or a state other than 0
		// or 1, reports success. Only a performed update that matched no row gives false.
		boolean result = true;
		// 先检查是否已添加好友
		if (!isFriendTempPresent(userId) && (state == 1 || state == 0)) {
			ResultHolder holder = new ResultHolder();
			DBManager.getInstance().loadTable("TNewFriend", new NewFriendStateTransaction(state, holder, userId));
			result = holder.flag;
		}
		return result;
	}
	// 是否存在
	public static boolean hasNewFriendRecord(int userId) {
		ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TNewFriend", new NewFriendQueryTransaction(holder, userId));
		return holder.flag;
	}
	// 是否已经添加好友
	private static boolean isFriendTempPresent(int userId) {
		ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TFriendTemp", new FriendTempExistsTransaction(userId, holder));
		return holder.flag;
	}
	// 更新新朋友
	public static void replaceNewFriends(List<STRU_FRIEND_EX_INFO> info) {
		// A null list is passed on with a count of zero.
		int count = info == null ? 0 : info.size();
		DBManager.getInstance().loadTable("TNewFriend", new StrangerFilter(count, info));
	}
}
