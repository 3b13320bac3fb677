/*
 * Database task that returns every group from GroupInfoQuery.getAllGroups, and
 * GroupListHelper.loadGroupInfos runs it on the TGroupInfo table. The adapter it receives must be
 * a GroupInfoQuery, or the cast throws ClassCastException.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

import java.util.List;

final class GroupInfoListQuery extends LoadableValue {

	@Override
	public List<GroupInfo> loadValue(DatabaseTableAdapter adapter) {
		return queryGroupInfos(adapter);
	}

	public List<GroupInfo> queryGroupInfos(DatabaseTableAdapter adapter) {
		GroupInfoQuery query = (GroupInfoQuery)adapter;
		return query.getAllGroups();
	}

}
