/*
 * Main-thread step after FriendIndexTask. It writes the contact count into the search hint through
 * a formatted string. It then either gives the new cursor to the existing contact adapter, or
 * rebuilds the list with only the contact header and the contact adapter.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.FriendsCursorAdapter;

class FriendListUpdater implements Runnable {

	final FriendIndexTask task;

	FriendListUpdater(FriendIndexTask t) {
		task = t;
	}

	@Override
	public void run() {
		FriendAct act = task.get();
		// Skips all work when the activity has been collected or the fragment is no longer added.
		if (act == null || !act.isAdded())
			return;
		String info = task.owner.getString(StringRes2.ge_shou_ji_lian_xi_ren, act.contactCursor.getCount());
		act.searchEdit.setHint(info);
		// Mode 2, or having no adapter yet, forces the rebuild; any other mode only swaps the
		// cursor.
		if (task.mode != 2 & act.contactAdapter != null) {
			act.contactAdapter.setCursor(act.contactCursor);
		} else {
			act.friendList.removeHeaderView(act.addFriendHeader);
			act.friendList.removeHeaderView(act.newFriendHeader);
			act.friendList.removeHeaderView(act.contactHeader);
			act.friendList.setAdapter(null);

			act.friendList.addHeaderView(act.contactHeader);
			if (act.contactAdapter == null) {
				act.contactAdapter = new FriendsCursorAdapter(task.owner.getActivity(), null);
			}
			act.friendList.setAdapter(act.contactAdapter);
			act.contactAdapter.setCursor(act.contactCursor);
		}

	}

}
