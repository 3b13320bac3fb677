/*
 * Database task that deletes the rows of one group id through GroupInfoQuery.deleteByGroupId and
 * returns that call's Boolean. GroupListHelper.deleteGroupInfo runs it on the TGroupInfo table.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

final class GroupInfoDeleteQuery extends LoadableValue {

	final int groupId;
	
	GroupInfoDeleteQuery(int groupId) {
		this.groupId = groupId;
	}

	@Override
	public Boolean loadValue(DatabaseTableAdapter adapter) {
		return deleteGroupInfo(adapter);
	}
	
	public Boolean deleteGroupInfo(DatabaseTableAdapter adapter) {
		GroupInfoQuery query = (GroupInfoQuery)adapter;
		return query.deleteByGroupId(groupId);
	}

}
