/*
 * Database task that saves a whole list of groups in one GroupInfoQuery.saveGroups call and
 * returns its Boolean. Unlike GroupInfoSaveQuery, it never deletes existing rows first.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

import java.util.List;

final class GroupInfoListSaveQuery extends LoadableValue {

	final List groups;
	
	GroupInfoListSaveQuery(List groups) {
		this.groups = groups;
	}

	@Override
	public Boolean loadValue(DatabaseTableAdapter adapter) {
		return saveGroupInfoList(adapter);
	}
	
	public Boolean saveGroupInfoList(DatabaseTableAdapter adapter) {
		GroupInfoQuery query = (GroupInfoQuery)adapter;
		return query.saveGroups(groups);
	}

}
