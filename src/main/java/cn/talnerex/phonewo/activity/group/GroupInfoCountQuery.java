/*
 * Database task that sets one group's member count through GroupInfoQuery.setMemberCount and
 * returns the Integer that call yields. GroupListHelper.countGroupInfos runs it on the TGroupInfo
 * table and treats a result above 0 as a change.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

final class GroupInfoCountQuery extends LoadableValue {

	final int groupId;
	final int memberCount;
	
	GroupInfoCountQuery(int groupId, int memberCount) {
		this.groupId = groupId;
		this.memberCount = memberCount;
	}
	
	@Override
	public Integer loadValue(DatabaseTableAdapter adapter) {
		return queryGroupCount(adapter);
	}

	public Integer queryGroupCount(DatabaseTableAdapter adapter) {
		GroupInfoQuery query = (GroupInfoQuery)adapter;
		return query.setMemberCount(groupId, memberCount);
	}

}
