/*
 * Handles a call log entry's option dialog. Item 0 calls dialOrOpenChat, item 1 opens
 * CallRecardDetailAct for the entry passing 100, and item 2 deletes it.
 */
package cn.talnerex.phonewo.activity.call;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.CallLog;

class CallLogMenuListener implements DialogInterface.OnClickListener {

	final CallFragment fragment;
	final CallLog log;

	CallLogMenuListener(CallFragment callFragment,
			CallLog callLog) {
		this.fragment = callFragment;
		this.log = callLog;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the position of the tapped dialog item, so these cases must follow the order of
		// the items. Any other index does nothing.
		switch (which) {
		case 0:
			this.fragment.dialOrOpenChat(this.log);
			return;
		case 1:
			CallRecardDetailAct.start(this.fragment,
					this.log, 100);
			return;
		case 2:
			this.fragment.deleteCallLog(this.log);
			return;
		default:
			return;
		}
	}
}
