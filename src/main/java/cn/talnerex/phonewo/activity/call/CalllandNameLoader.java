/*
 * Finds the name and user id to show on the call screen, then posts them to the UI thread through
 * CalllandAvatarUpdater.
 */
package cn.talnerex.phonewo.activity.call;

import android.text.TextUtils;

import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ServiceClient;

class CalllandNameLoader implements Runnable {

	final CalllandAct activity;

	CalllandNameLoader(final CalllandAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String displayName = CalllandManager.getInstance().getUserName();
		int userId = CalllandManager.getInstance().getUserId();
		// An id of 0 triggers a contact lookup by the call's phone number through
		// ContactQueryTask. If no contact is found, both values stay as they were.
		if (userId == 0) {
			PNContact contact = (PNContact) ServiceClient.getInstance()
					.loadTable("TPNContact", new ContactQueryTask(this))
					.getCurrentValue();
			if (contact != null) {
				displayName = contact.getName();
				userId = contact.getUserId();
			}
		}
		// A null or empty name, for example from a contact with no name, falls back to the raw
		// phone number.
		if (TextUtils.isEmpty(displayName)) {
			displayName = CalllandManager.getInstance().getTel();
		}
		activity.runOnUiThread(new CalllandAvatarUpdater(
				this, displayName, userId));
	}

}
