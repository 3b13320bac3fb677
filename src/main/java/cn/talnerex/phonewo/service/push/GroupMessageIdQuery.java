/*
 * Reads the highest sequence id in the group message table as a LoadableValue.
 * PushManager.nextMessageId loads it on TPNMessageGroup and takes the larger of this and the
 * direct-message maximum to seed its counter.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageIdQuery extends LoadableValue {
	final PushManager manager;

	GroupMessageIdQuery(PushManager givenManager, Integer initialState) {
		super(initialState);
		this.manager = givenManager;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter dta) {
		return this.queryMaxGroupMessageId(dta);
	}

	public Integer queryMaxGroupMessageId(DatabaseTableAdapter dta) {
		GroupMessageDao messagedao = (GroupMessageDao) dta;
		return messagedao.getMaxSeqId();
	}
}
