/*
 * Runs a DeleteMessageCallback for the message's SMS type through DbRunner and, only when its
 * Boolean result is true, has the parent bubble send a notify for that type.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.DbRunner;

class BubbleBaseSmsTypeTask implements Runnable {

	final BubbleBase parent;
	final PNMessage message;

	BubbleBaseSmsTypeTask(BubbleBase parent, PNMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void run() {
		if ((Boolean) DbRunner.run(
				message.getSmsType(),
				new DeleteMessageCallback(this, false)).getResult()) {
			parent.SendMsgToNotiFy(message.getSmsType());
		}
	}
}
