/*
 * Background task that loads the phone-contact cursor onto the activity through
 * FriendIndexQueryCallback. While the contact tab is checked, it then builds the letter-to-row
 * index used by the side bar and posts FriendListUpdater to the main thread.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.HashMap;

class FriendIndexTask extends WeakRunnable<FriendAct> {

	final FriendAct owner;
	final boolean forceRefresh;
	final String filter;
	final int mode;

	FriendIndexTask(FriendAct act, FriendAct task, boolean force, String filter, int mode) {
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
			ServiceClient.getInstance().loadTableInto("TPNContact", new FriendIndexQueryCallback(this));

			// When the contact tab is not checked, the cursor is still loaded, but no index is
			// built and no list update is posted.
			if (task.contactBtn.isChecked()) {
				// A newline is a start value that no first letter is expected to match, so the
				// first row always opens a section. For example, rows whose column 7 starts with
				// A, A, B give A→0 and B→2.
				char label = '\n';
				HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
				while (task.contactCursor.moveToNext()) {
					String name = task.contactCursor.getString(7);
					char newKey = name.charAt(0);
					if (newKey != label) {
						label = newKey;
						int pos = task.contactCursor.getPosition();
						letterIndex.put(String.valueOf(label), pos);
					}
				}
				// The index is built in a local map and copied into the shared one only after the
				// scan finishes.
				task.letterIndex.clear();
				task.letterIndex.putAll(letterIndex);

				MessageDispatcher.getHandler().post(new FriendListUpdater(this));
			}
		}
	}

}
