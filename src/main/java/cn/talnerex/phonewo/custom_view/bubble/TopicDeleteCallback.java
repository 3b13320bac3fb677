/*
 * Loadable run against the message table that removes a topic message by its SMS id, then
 * dispatches event 2045 with SingleMessageDetailBaseAct under KEY_CLASS.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class TopicDeleteCallback implements Loadable {

	final TopicDeleteRunnable parent;

	TopicDeleteCallback(TopicDeleteRunnable parent) {
		this.parent = parent;

	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// Any exception from the cast, the delete or the dispatch is swallowed, so a failed delete
		// leads to no dispatch and reports nothing to the caller.
		try { 
			((MessageDao) adapter).
				deleteBySmsId(parent.parent.message.getSmsId());  
			
			Bundle data = new Bundle();
			data.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
			MessageDispatcher.getInstance().dispatch( 
					2045 , data );   

		} catch (Exception e) {
		}
	}

	@Override
	public void load() {
	}
}
