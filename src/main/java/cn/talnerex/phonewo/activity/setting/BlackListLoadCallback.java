/*
 * Reads blacklisted friends from the friend table and appends each row, in cursor order, to the
 * activity's friends list, which BlackListRefreshTask later shows.
 */
package cn.talnerex.phonewo.activity.setting;

import android.database.Cursor;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class BlackListLoadCallback implements Loadable {

	final BlackListLoadTask task;
	final BlackListAct activity;
	BlackListLoadCallback(BlackListLoadTask task, BlackListAct activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void load(DatabaseTableAdapter adpter) {
		// The adapter must be a FriendTable, or the cast throws; a null cursor adds nothing.
		Cursor cursor = ((FriendTable) adpter).queryBlacklist();
		Friend friend;
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				while(!cursor.isAfterLast()) {
					friend = FriendTable.fromCursor(cursor);
					activity.friends.add(friend);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
	}

	@Override
	public void load() {
	}

}
