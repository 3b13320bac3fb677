/*
 * Receives the TMessageItem table adapter from ServiceClient and stores a sorted message cursor in
 * the shared ResultHolder, which MessageQueryTask reads after loadTableInto returns.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class MessageQueryCallback implements Loadable {
	
		final MessageQueryTask task;
		final ResultHolder result;
		
		MessageQueryCallback(MessageQueryTask task, ResultHolder result){
			this.task = task;
			this.result = result;
		}
		
		@Override
		public void load(DatabaseTableAdapter adapter) {
			MessageItemAdapter tableAdapter = (MessageItemAdapter) adapter;
			// The user setting SDKEY_MESSAGE_ORDER_TYPE picks the order: 1 sorts by reply time,
			// and any other value sorts by intimacy.
			if (SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_MESSAGE_ORDER_TYPE") == 1){
				result.cursor = tableAdapter.queryByReplyTime();
			} else {
				result.cursor = tableAdapter.queryByIntimacy();
			}
		}

		/**
		 * Does nothing; only the adapter form fills the result.
		 */
		@Override
		public void load() {
		}
	}
