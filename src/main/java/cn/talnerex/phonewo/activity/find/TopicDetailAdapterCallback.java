package cn.talnerex.phonewo.activity.find;

import android.content.ContentValues;
import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class TopicDetailAdapterCallback implements Loadable {

	final TopicDetailPostCallback owner;

	TopicDetailAdapterCallback(TopicDetailPostCallback owner){
		this.owner = owner;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// The topic message of this thread gets the assist "NOEXISTS", which BubbleTopic shows as a
		// deleted topic. Any exception is swallowed and skips the dispatch.
		try{
			ContentValues assist = new ContentValues();
			assist.put("assist", "NOEXISTS");
			adapter.update(assist, "sms_id=? AND short_message_type=?", new String[]{String.valueOf(owner.threadId), String.valueOf(-10002)});
			Bundle extra = new Bundle();
			extra.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
			// Event 2045 carries the detail screen class under KEY_CLASS.
			MessageDispatcher.getInstance().dispatch(2045, extra);
		}catch(Exception e){
		}
	}

	@Override
	public void load() {}
}
