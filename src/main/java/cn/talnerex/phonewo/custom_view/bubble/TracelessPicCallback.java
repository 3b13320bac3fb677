/*
 * Loadable that, given the message table adapter, writes send state 0 to the parent task's
 * message, finding the row by sequence id and int id.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class TracelessPicCallback implements Loadable {

	final TracelessPicOpenTask parent;

	TracelessPicCallback(TracelessPicOpenTask parent) {
		this.parent = parent;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// 设置发送状态
		MessageDao smsDao = (MessageDao) adapter;
		smsDao
				.updateStateBySeq(parent.message.getSeqId(),
						parent.message.getIntId(),
						(short) 0);
	} 

	@Override
	public void load() {
	}
}
