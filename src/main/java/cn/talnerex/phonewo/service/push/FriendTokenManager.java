package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;
import cn.talnerex.phonewo.service.data.db.FriendTempQuery;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps TFriend in step with TFriendTemp, the friend and black lists as the server last gave them
 * (their token is SDKEY_FRIEND_TOKEN). load() runs a FriendSyncTask on its own thread, one after
 * the other; clear() stops the one pending or running.
 */
public class FriendTokenManager {

	private static FriendTokenManager instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private FriendSyncTask task;

	private FriendTokenManager() {
	}

	public static synchronized FriendTokenManager getInstance() {
		if (instance == null) {
			instance = new FriendTokenManager();
		}
		return instance;
	}

	public synchronized void clear() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	public synchronized void load() {
		clear();
		task = new FriendSyncTask(this);
		executor.execute(task);
	}

	/**
	 * Moves the user from the friends to the black list: a TFriendTemp row in group -2 and no
	 * TFriend row, which the next load() brings back under the black list. False when the tables
	 * could not be reached.
	 */
	public static boolean removeFriend(final int userId) {
		return dropUser(userId, true);
	}

	/**
	 * Drops the user from TFriendTemp and TFriend, and with blacklisted files the user under the
	 * black list (group -2) of TFriendTemp. False when the tables could not be reached.
	 */
	public static boolean dropUser(final int userId, final boolean blacklisted) {
		final ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TFriendTemp", new Loadable() {

			@Override
			public void load(DatabaseTableAdapter adapter) {
				((FriendTempQuery) adapter).deleteByFriendId(userId);
				if (blacklisted) {
					FriendTemp blocked = new FriendTemp();
					blocked.setFriendId(userId);
					blocked.setFriendGroupId((short) -2);
					((FriendTempQuery) adapter).insertFriendTemp(blocked);
				}
				holder.flag = true;
			}

			@Override
			public void load() {
			}
		});
		DBManager.getInstance().loadTable("TFriend", new Loadable() {

			@Override
			public void load(DatabaseTableAdapter adapter) {
				((FriendTable) adapter).deleteByUserId(userId);
				holder.success = true;
			}

			@Override
			public void load() {
			}
		});
		return holder.flag && holder.success;
	}

	/**
	 * The tables match without new rows: the UI reloads its friend list (status 2).
	 */
	void onSyncFinished() {
		SyncStatusNotifier.getInstance().notifyStatus(2, null);
	}
}
