/*
 * Writes a topic's JSON into the assist column of its stored topic message, matched by thread id
 * and message type -10002. Only when a row changed does it dispatch event 2045 for the
 * single-message detail screen.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.ContentValues;
import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import org.json.JSONObject;

class TopicDetailAssistCallback implements Loadable {

	final TopicDetailPostCallback owner;
	final JSONObject assistJson;

	TopicDetailAssistCallback(TopicDetailPostCallback owner, JSONObject assistJson){
		this.owner = owner;
		this.assistJson = assistJson;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		ContentValues assist = new ContentValues();
		assist.put("assist",assistJson.toString());
		// update returns the number of changed rows. Zero means no stored message matched this
		// thread, so nothing is dispatched.
		int i = adapter.update(assist, "sms_id=? AND short_message_type=?", new String[]{String.valueOf(owner.threadId), String.valueOf(-10002)});
		if(i > 0){
			Bundle extra = new Bundle();
			extra.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
			MessageDispatcher.getInstance().dispatch(2045, extra);
		}
	}

	@Override
	public void load() {}

}
