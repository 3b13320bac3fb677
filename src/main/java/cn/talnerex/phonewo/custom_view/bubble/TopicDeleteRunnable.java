/*
 * Background step of topic deletion that loads the TPNMessage table into a TopicDeleteCallback,
 * which performs the delete.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.service.ServiceClient;

class TopicDeleteRunnable implements Runnable {

	final TopicDeleteClickListener parent ;

	TopicDeleteRunnable(TopicDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ServiceClient.getInstance().loadTableInto("TPNMessage",
				new TopicDeleteCallback(  this)); 
	}

}
