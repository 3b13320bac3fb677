/*
 * Click handler for a topic bubble that launches the topic detail screen with the bubble's
 * context, the message's SMS id and the HoneyPosted captured at construction.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.activity.find.TopicDetailAct;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.PNMessage;

class TopicClickListener implements View.OnClickListener {

	final BubbleTopic parent;
	final PNMessage message;
	final HoneyPosted posted;

	TopicClickListener( BubbleTopic parent,PNMessage message, HoneyPosted posted) {
		this.parent = parent;
		this.message = message;
		this.posted = posted;
	}

	@Override
	public void onClick(View v) {
		TopicDetailAct.launch(parent.getContext(), message.getSmsId(), 
				posted );
	}
}
