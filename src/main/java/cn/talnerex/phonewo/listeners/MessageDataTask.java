package cn.talnerex.phonewo.listeners;

import android.os.Bundle;

/**
 * Hands the group invite result (3000064: KEY_RESULT, KEY_GROUP_ID) to the screens as event 2113.
 */
class MessageDataTask implements Runnable {
	final MessageDispatcher owner;
	final Bundle bundle;

	MessageDataTask(MessageDispatcher owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2113, bundle);
	}
}
