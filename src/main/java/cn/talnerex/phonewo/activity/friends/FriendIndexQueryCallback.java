/*
 * Loader callback that stores the contact cursor on the activity, either all friends or a sort-key
 * search for task.filter. It also copies the task's forceRefresh flag across.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class FriendIndexQueryCallback implements Loadable {

	final FriendIndexTask task;

	FriendIndexQueryCallback(FriendIndexTask t) {
		task = t;
	}

	@Override
	public void load() {
		// noop
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// Nothing is written once the activity has been collected.
		FriendAct act = task.get();
		if (act == null) {
			return;
		}
		act.forceRefresh = task.forceRefresh;
		ContactDao contactDao = (ContactDao) adapter;
		// An empty filter means no search, so the full friends cursor is used.
		act.contactCursor = task.filter.equals("") ? contactDao.getFriendsCursor() : contactDao.searchBySortKey(task.filter);
	}

}
