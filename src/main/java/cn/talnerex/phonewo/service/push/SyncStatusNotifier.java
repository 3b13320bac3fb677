package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

/**
 * Tells the UI about changes of the local data. Status n goes out as message 1000000 + n, for
 * example 1 a new message, 5 a new friend request, 7 friends' online states, 17 a message's state.
 */
public class SyncStatusNotifier {

	private static SyncStatusNotifier instance;

	private SyncStatusNotifier() {
	}

	public static synchronized SyncStatusNotifier getInstance() {
		if (instance == null) {
			instance = new SyncStatusNotifier();
		}
		return instance;
	}

	/**
	 * data may be null.
	 */
	public void notifyStatus(int status, Bundle data) {
		// A circle's new message (10) goes out as 1000026, the event the circle screens reload on.
		PushManager.getInstance().sendMessage(status == 10 ? 1000026 : 1000000 + status, data);
	}
}
