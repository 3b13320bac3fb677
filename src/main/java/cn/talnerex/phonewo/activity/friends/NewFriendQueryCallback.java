/*
 * Loader callback that only checks whether the new-friend table has any rows, and records the
 * answer in task.owner.hasNewFriend.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

class NewFriendQueryCallback implements Loadable {

	final FriendLoadTask task;

	NewFriendQueryCallback(FriendLoadTask t) {
		task = t;
	}

	@Override
	public void load() {
		// noop
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// Nothing is written once the activity has been collected, so hasNewFriend keeps its old
		// value.
		FriendAct act = task.get();
		if (act == null) {
			return;
		}
		NewFriendAdapter newFriendAdapter = (NewFriendAdapter) adapter;
		Cursor cursor = newFriendAdapter.queryAll();
		if (cursor.getCount() > 0) {
			task.owner.hasNewFriend = true;
		} else {
			task.owner.hasNewFriend = false;
		}
		// The cursor is needed only for its count, so it is closed here rather than handed on.
		cursor.close();
	}

}
