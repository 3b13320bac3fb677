/*
 * Runs inside a TFriend table load and deletes every TFriend row whose user_id is absent from
 * TFriendTemp. TFriendTemp is acquired for the statement, because the subquery reads it, and
 * released in finally even if the delete throws.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class FriendDeleteTransaction implements Loadable {
	final FriendSyncTask task;

	FriendDeleteTransaction(FriendSyncTask givenTask) {
		this.task = givenTask;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		DBManager.getInstance().acquireTable("TFriendTemp");
		try {
			dta.execute("delete from TFriend where user_id not in (select friend_id from TFriendTemp);");
		} finally {
			DBManager.getInstance().releaseTable("TFriendTemp");
		}
	}

	@Override
	public void load() {
	}
}
