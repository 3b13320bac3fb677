/*
 * Database task that returns the group id set from GroupConfigQuery.getDotStateGroupIds. The
 * adapter it receives must be a GroupConfigQuery, otherwise the cast throws ClassCastException.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupConfigQuery;

import java.util.Set;

class GroupMemberIdsQuery extends LoadableValue {

	final GroupAct activity;
	
	GroupMemberIdsQuery(GroupAct activity) {
		this.activity = activity;
	}

	@Override
	public Set<Integer> loadValue(DatabaseTableAdapter adapter) {
		return queryMemberIds(adapter);
	}

	public Set<Integer> queryMemberIds(DatabaseTableAdapter adapter) {
		GroupConfigQuery query = (GroupConfigQuery)adapter;
		return query.getDotStateGroupIds();
	}

}
