/*
 * Dialog button handler that finishes the topic detail screen, reached through the error
 * runnable's owner callback.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.DialogInterface;

class TopicDetailErrorClickListener implements DialogInterface.OnClickListener {

	final TopicDetailErrorRunnable owner;

	TopicDetailErrorClickListener(TopicDetailErrorRunnable owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
