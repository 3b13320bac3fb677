/*
 * Opens a publishing screen for result with request code 1. Channel id 4 uses the private-talk
 * publisher and passes the channel along; any other channel uses PublishAct.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.album.PublishAct;

class TopicFindPublishClickListener implements View.OnClickListener {

	final TopicFindChannelAct activity;

	TopicFindPublishClickListener(TopicFindChannelAct activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(activity.channel.getChannelId() == 4){
			PublishPrivateTalkAct.launchWithChannel(activity, 1, activity.channel);
		}else
			PublishAct.startForResult(activity, 1);
	}

}
