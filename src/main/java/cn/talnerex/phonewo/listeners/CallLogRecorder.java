/*
 * Fills a call log with a display name and a sort key, then saves it; MessageDispatcher runs it as
 * a ThreadManager task. run tries the local contact first and then the cached user detail. If
 * neither exists, it registers a UserDetailCallback and starts a fetch, and saving happens later
 * from that callback. saveCallLog inserts into TCallLog and dispatches event 2150 only when the
 * insert reports success.
 */
package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class CallLogRecorder implements Runnable {
	final MessageDispatcher owner;
	final CallLog callLog;

	CallLogRecorder(MessageDispatcher owner, CallLog callLog) {
		this.owner = owner;
		this.callLog = callLog;
	}

	@Override
	public void run() {
		// Name and sort key come from the local contact, else from cached user detail. Failing
		// both, the detail is fetched and saving waits for its UserDetailCallback.
		int userId = callLog.getUserId();
		// loadTable runs ContactQueryCallback against TPNContact, and getCurrentValue yields the
		// contact for userId; the null check below covers the case where no contact is found.
		PNContact contact = ((PNContact) ServiceClient.getInstance()
				.loadTable("TPNContact", new ContactQueryCallback(this, userId)).getCurrentValue());
		if (contact != null) {
			callLog.setTel(contact.getPhoneNumber());
			callLog.setName(contact.getName());
			callLog.setSortKey(contact.getSortKey());
			saveCallLog(callLog);
		} else {
			UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
			if (detail != null) {
				callLog.setName(detail.getName());
				// Without a contact, the sort key is derived from the name, whereas a contact
				// supplies its own sort key.
				callLog.setSortKey(PinyinUtils.getSortKey(callLog.getName()));
				saveCallLog(callLog);
			} else {
				// The listener is registered before the fetch starts, so it is already in place
				// when the fetched detail is delivered for this user id.
				UserDetailManager.getInstance().addCallback(callLog.getUserId(), new UserDetailCallback(this));
				UserDetailManager.getInstance().fetchUserDetail(userId, 0);
			}
		}
	}

	void saveCallLog(CallLog callLog) {
		Boolean result = (Boolean) ServiceClient.getInstance()
				.loadTable("TCallLog", new CallLogInsertCallback(this, Boolean.valueOf(false), callLog))
				.getCurrentValue();
		// The result is unboxed directly, so a null current value would throw NullPointerException
		// here.
		if (result.booleanValue()) {
			cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2150);
		}
	}
}
