package cn.talnerex.phonewo.service.push;

import android.database.Cursor;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.FriendTempQuery;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;

import java.util.List;
import java.util.TimerTask;

/**
 * Background task to reconcile TFriendTemp with TFriend.
 *
 * <p>Algorithm:
 * <ol>
 *   <li>Count rows in both tables.</li>
 *   <li>If TFriend has rows and more than TFriendTemp → delete TFriend
 *       rows whose IDs no longer appear in TFriendTemp.</li>
 *   <li>If TFriendTemp has rows and more than TFriend → for each row not yet
 *       in TFriend look up the user detail, then insert; otherwise notify
 *       the owner.</li>
 *   <li>Fire a SyncStatusNotifier status update based on friend_group_id.</li>
 * </ol>
 */
class FriendSyncTask extends TimerTask {
	/**
	 * Only `cancelled` is guarded by `lock`; `owner` is fixed at construction.
	 */
	final FriendTokenManager owner;
	final Object lock = new Object();
	boolean cancelled = false;

	FriendSyncTask(FriendTokenManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean cancel() {
		// The flag is set under the lock before `TimerTask.cancel`, which does not stop a run
		// already in progress. That run sees the flag at its next `isCancelled` check.
		synchronized (lock) {
			cancelled = true;
			return super.cancel();
		}
	}

	public boolean isCancelled() {
		synchronized (lock) {
			return cancelled;
		}
	}

	@Override
	public void run() {
		if (isCancelled()) return;

		RowCounter tempCount = new RowCounter(owner);
		RowCounter friendCount = new RowCounter(owner);
		DBManager.getInstance().loadTable("TFriendTemp", tempCount);
		DBManager.getInstance().loadTable("TFriend", friendCount);

		// Only row counts are compared. With equal counts neither table is changed and the owner
		// is told the sync finished.
		if (friendCount.count > 0 && friendCount.count > tempCount.count) {
			deleteStaleFriends();
		}

		// Counts are not re-read after the delete, so at most one of the two branches runs in a
		// pass.
		if (tempCount.count > 0 && tempCount.count > friendCount.count) {
			List<FriendTemp> pending = loadTempFriends();
			processTempFriends(pending);
		} else {
			// `onSyncFinished` is not called when the insert branch runs, not even after every row
			// has been saved.
			owner.onSyncFinished();
		}
	}

	// -------------------------------------------------------------------------
	// Delete all TFriend rows whose user_id is NOT in TFriendTemp
	// -------------------------------------------------------------------------

	private final void deleteStaleFriends() {
		DBManager.getInstance().loadTable("TFriend", new FriendDeleteTransaction(this));
	}

	// -------------------------------------------------------------------------
	// Load rows from TFriendTemp that are not yet in TFriend
	// -------------------------------------------------------------------------

	private final List<FriendTemp> loadTempFriends() {
		ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TFriendTemp",
				new FriendTempQueryTransaction(this, holder));
		return FriendTempQuery.toFriendTempList((Cursor) holder.cursor);
	}

	// -------------------------------------------------------------------------
	// For each FriendTemp entry: look up UserDetail, query it if missing, then insert
	// -------------------------------------------------------------------------

	private final void processTempFriends(List<FriendTemp> tempFriends) {
		for (FriendTemp tempFriend : tempFriends) {
			int userId = tempFriend.getFriendId();
			// A missing detail starts an asynchronous query. That row is saved later from
			// `FriendDetailCallback`, possibly after `run` has returned.
			UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(userId);
			if (detail == null) {
				ContactsCommand.queryUserProperty2(userId, 0,
						new FriendDetailCallback(this, tempFriend));
			} else {
				saveFriend(tempFriend, detail);
			}
		}
	}

	// -------------------------------------------------------------------------
	// Persist a Friend record and update sync status on success
	// -------------------------------------------------------------------------

	final void saveFriend(FriendTemp tempFriend, UserDetail detail) {
		// Cancellation is checked per row, so detail callbacks arriving after `cancel` write
		// nothing.
		if (isCancelled()) return;
		ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TFriend",
				new FriendInsertTransaction(this, detail, tempFriend, holder));
		// A status is sent only when the insert reported success.
		if (holder.flag) {
			notifyFriendGroup(tempFriend.getFriendGroupId());
		}
	}

	/**
	 * Map friend_group_id to a SyncStatusNotifier status value.
	 * 0  → 2
	 * -1 → 3
	 * -2 → 4
	 */
	private final void notifyFriendGroup(int friendGroupId) {
		int status;
		switch (friendGroupId) {
			case 0:
				status = 2;
				break;
			case -1:
				status = 3;
				break;
			case -2:
				status = 4;
				break;
			default:
				// Any other group ID maps to -1 and sends no status.
				status = -1;
				break;
		}
		if (status != -1) {
			SyncStatusNotifier.getInstance().notifyStatus(status, null);
		}
	}
}
