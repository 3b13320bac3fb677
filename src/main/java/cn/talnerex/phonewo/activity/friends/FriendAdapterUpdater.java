/*
 * Runs on the main thread after FriendLoadTask has stored a new friend cursor. It writes the
 * friend count into the search hint, then either swaps the cursor into the existing adapter or
 * rebuilds the list's headers and adapter. A rebuild puts the new-friend header first, when
 * task.owner.hasNewFriend is set, and the add-friend header after it.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.FriendCursorAdapter;

class FriendAdapterUpdater implements Runnable {

	final FriendLoadTask task;

	FriendAdapterUpdater(FriendLoadTask t) {
		task = t;
	}

	@Override
	public void run() {
		FriendAct act = task.get();
		// Skips all work when the activity has been collected or the fragment is no longer added,
		// because its views may be gone.
		if (act == null || !act.isAdded()) {
			return;
		}
		String info = act.friendCursor.getCount() + task.owner.getString(StringRes2.ge_hao_you);
		act.searchEdit.setHint(info);
		if (task.mode != 1 && act.friendAdapter != null) {
			// The headers already match when there are two with a new-friend entry, or one
			// without. In that case only the cursor is replaced; otherwise the headers are
			// rebuilt.
			if ((task.owner.hasNewFriend && act.friendList.getHeaderViewsCount() == 2) || (!task.owner.hasNewFriend && act.friendList.getHeaderViewsCount() == 1)) {
				act.friendAdapter.replaceCursor(act.friendCursor);
			} else {
				act.friendList.removeHeaderView(act.addFriendHeader);
				act.friendList.removeHeaderView(act.newFriendHeader);
				act.friendList.removeHeaderView(act.contactHeader);
				// The adapter is detached before the headers are added again, because older
				// ListView versions accept addHeaderView only while no adapter is set.
				act.friendList.setAdapter(null);

				if (task.owner.hasNewFriend) {
					act.friendList.addHeaderView(act.newFriendHeader, "newFriend", false);
					// The unread count is reloaded only when the new-friend header is shown.
					task.owner.loadUnreadCount();
				}
				act.friendList.addHeaderView(act.addFriendHeader, "addFriend", false);

				if (act.friendAdapter == null) {
					act.friendAdapter = new FriendCursorAdapter(task.owner.getActivity(), null);
				}
				act.friendList.setAdapter(act.friendAdapter);
				act.friendAdapter.replaceCursor(act.friendCursor);
			}
		} else {
			// Mode 1 always takes the full rebuild path, whatever the current headers are.
			act.friendList.removeHeaderView(act.addFriendHeader);
			act.friendList.removeHeaderView(act.newFriendHeader);
			act.friendList.removeHeaderView(act.contactHeader);
			act.friendList.setAdapter(null);

			if (task.owner.hasNewFriend) {
				act.friendList.addHeaderView(act.newFriendHeader, "newFriend", false);
				task.owner.loadUnreadCount();
			}
			act.friendList.addHeaderView(act.addFriendHeader, "addFriend", false);

			if (act.friendAdapter == null) {
				act.friendAdapter = new FriendCursorAdapter(task.owner.getActivity(), null);
			}
			act.friendList.setAdapter(act.friendAdapter);
			act.friendAdapter.replaceCursor(act.friendCursor);
		}
	}
}
