/*
 * Loader callback that stores the activity's friendCursor, either all friends or a sort-key search
 * for task.filter. It also copies the task's forceRefresh flag across.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class FriendQueryCallback implements Loadable {

	final FriendLoadTask task;

	FriendQueryCallback(FriendLoadTask t) {
		task = t;
	}

	@Override
	public void load() {
		// noop
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		FriendAct act = task.get();
		// Nothing is written once the activity has been collected.
		if (act == null) {
			return;
		}
		act.forceRefresh = task.forceRefresh;
		FriendTable friendTable = (FriendTable) adapter;
		// An empty filter means no search, so queryFriends returns the full list.
		act.friendCursor = task.filter.equals("") ? friendTable.queryFriends() : friendTable.queryBySortKey(task.filter);
	}

}
