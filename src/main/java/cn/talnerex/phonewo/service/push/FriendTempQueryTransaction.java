/*
 * Selects the TFriendTemp rows whose friend_id has no matching TFriend user_id, and hands the open
 * cursor back through ResultHolder.cursor for FriendSyncTask to turn into a list. TFriend is
 * acquired only around the query, because the subquery reads it.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class FriendTempQueryTransaction implements Loadable {
	final ResultHolder result;
	final FriendSyncTask task;

	FriendTempQueryTransaction(FriendSyncTask givenTask, ResultHolder holder) {
		this.task = givenTask;
		this.result = holder;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		DBManager.getInstance().acquireTable("TFriend");
		try {
			result.cursor = dta.rawQuery(
					"select * from TFriendTemp where friend_id not in ( select user_id from TFriend);", null);
		} finally {
			DBManager.getInstance().releaseTable("TFriend");
		}
	}

	@Override
	public void load() {
	}
}
