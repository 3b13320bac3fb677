package cn.talnerex.phonewo.activity.message;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Sends the loaded message cursor to the handler as what 1. It returns early if get() gives no
 * handler.
 */
class MessageQueryTask extends WeakRunnable<Handler> {

	final MessageAct activity;

	MessageQueryTask(MessageAct act, Handler handler) {
		super(handler);
		this.activity = act;
	}

	@Override
	public void run() {
		Handler handler = get();
		if (handler == null)
			return;
		ResultHolder results = new ResultHolder();
		// results.cursor is read right after loadTableInto returns; if it is still null, nothing is
		// sent.
		ServiceClient.getInstance().loadTableInto("TMessageItem",
				new MessageQueryCallback(this, results));
		if (results.cursor != null) {
			Cursor cursor = (Cursor) results.cursor;
			// Reset to 0, then set to the first row whose column 11 is positive. The cursor is
			// walked before the handler gets it, as the list reads it on the main thread.
			activity.lastSelectedPosition = 0;
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (cursor.getInt(11) > 0) {
						activity.lastSelectedPosition = cursor.getPosition();
						break;
					}
				}
			}
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = results.cursor;
			msg.sendToTarget();
		}
	}
}
