/*
 * Handler whose handleMessage only passes to the base Handler, which does nothing.
 */
package cn.talnerex.phonewo.service.push.receiver;

import android.os.Handler;
import android.os.Message;

class ObserverHandler extends Handler{

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
