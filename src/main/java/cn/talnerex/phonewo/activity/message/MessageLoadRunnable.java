/*
 * Runnable that asks the service client to load the TMessageItem table and hands it to a
 * ClearChatCallback built around this task.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.ServiceClient;

class MessageLoadRunnable implements Runnable{
	
	final MessageAct activity;
	
	MessageLoadRunnable(MessageAct act){
		this.activity = act;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().loadTableInto("TMessageItem", new ClearChatCallback(this));
	}
}
