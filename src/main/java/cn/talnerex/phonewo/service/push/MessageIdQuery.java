/*
 * Reads the highest sequence id in the direct message table as a LoadableValue.
 * PushManager.nextMessageId loads it on TPNMessage as the first half of its counter seed.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class MessageIdQuery extends LoadableValue {
	final PushManager manager;

	MessageIdQuery(PushManager givenManager, Integer initialState) {
		super(initialState);
		this.manager = givenManager;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter dta) {
		return this.queryMaxMessageId(dta);
	}

	public Integer queryMaxMessageId(DatabaseTableAdapter dta) {
		MessageDao messagedao = (MessageDao) dta;
		return messagedao.getMaxSeqId();
	}
}
