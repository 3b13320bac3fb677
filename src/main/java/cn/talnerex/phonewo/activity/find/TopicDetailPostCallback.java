/*
 * Handles the result of loading a topic's details. For error code -2 it marks the stored topic
 * message as deleted. For every code it posts TopicDetailErrorRunnable to the UI thread. It also
 * stores the post's JSON in that message's assist column when conversion succeeds.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.listeners.HoneyPostedCallback;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

import org.json.JSONObject;

class TopicDetailPostCallback extends HoneyPostedCallback<TopicDetailAct> {

	final HoneyPosted post;
	final long threadId;
	final TopicDetailAct activity;

	TopicDetailPostCallback(TopicDetailAct activity, TopicDetailAct owner, HoneyPosted post, long threadId){
		super(owner);
		this.post = post;
		this.threadId = threadId;
		this.activity = activity;
	}

	/**
	 * Runs for every result code. Code -2 also marks the stored topic message as deleted.
	 */
	@Override
	public void handlePosted(String curTheradID,TopicDetailAct owner, int errorCode, HoneyPosted post) {

		// -2: the topic has been deleted
		if(errorCode == -2)
			ServiceClient.getInstance().loadTableInto("TPNMessage", new TopicDetailAdapterCallback(this));

		owner.runOnUiThread(new TopicDetailErrorRunnable(this, errorCode, owner));

		// The post argument is converted, not the post field. A null JSON result skips the
		// database write.
		JSONObject assist = HttpParamsBuilder.toJson(post);

		if(assist != null){
			ServiceClient.getInstance().loadTableInto("TPNMessage", new TopicDetailAssistCallback(this, assist));
		}
	}

}
