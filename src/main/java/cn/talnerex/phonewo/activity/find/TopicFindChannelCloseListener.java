/*
 * Dialog button handler that finishes the topic channel screen, whichever button it is attached
 * to.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.DialogInterface;

class TopicFindChannelCloseListener implements DialogInterface.OnClickListener {

	final TopicFindChannelAct activity;

	TopicFindChannelCloseListener(TopicFindChannelAct activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
