package cn.talnerex.phonewo.activity.find;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class TopicDetailAdapterCallback implements Loadable {

	final TopicDetailPostCallback owner;

	TopicDetailAdapterCallback(TopicDetailPostCallback owner){
		this.owner = owner;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// The adapter is cast to MessageDao. Any exception, including a failed cast, is swallowed
		// and skips the dispatch.
		try{
			((MessageDao)adapter).markFailedBySeq(owner.threadId);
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
