/*
 * Background task that loads the friend cursor, then checks whether any new-friend rows exist.
 * While the friend tab is checked, it builds the letter-to-row index from column 24 and posts
 * FriendAdapterUpdater to the main thread.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.HashMap;

class FriendLoadTask extends WeakRunnable<FriendAct> {

	final FriendAct owner;
	final boolean forceRefresh;
	final String filter;
	final int mode;

	FriendLoadTask(FriendAct act, FriendAct task, boolean force, String filter, int mode) {
		super(task);
		owner = act;
		this.forceRefresh = force;
		this.filter = filter;
		this.mode = mode;
	}

	@Override
	public void run() {
		FriendAct task = get();
		if (task == null) {
			return;
		}
		// One load at a time: each walks the cursor it has just stored on the activity.
		synchronized (task) {
			ServiceClient.getInstance().loadTableInto("TFriend", new FriendQueryCallback(this));

			// Runs after the friend load and sets task.owner.hasNewFriend, which
			// FriendAdapterUpdater reads to choose the header layout.
			ServiceClient.getInstance().loadTableInto("TNewFriend", new NewFriendQueryCallback(this));

			if (task.friendBtn.isChecked()) {
				// A newline is a start value that no first letter is expected to match, so the
				// first row always opens a section. For example, rows starting Z, Z, Z give only
				// Z→0.
				char label = '\n';
				HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
				while (task.friendCursor.moveToNext()) {
					String name = task.friendCursor.getString(24);

					char newKey = name.charAt(0);
					if (newKey != label) {
						label = newKey;
						int pos = task.friendCursor.getPosition();
						letterIndex.put(String.valueOf(label), pos);
					}
				}
				// The index is built in a local map and copied into the shared one only after the
				// whole cursor has been walked.
				task.letterIndex.clear();
				task.letterIndex.putAll(letterIndex);

				MessageDispatcher.getHandler().post(new FriendAdapterUpdater(this));
			}
		}
	}

}
