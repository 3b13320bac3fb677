/*
 * Database task that saves one GroupInfo through GroupInfoQuery.saveGroups, passing it as a
 * one-element list.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

import java.util.Collections;

final class GroupInfoSaveQuery extends LoadableValue {

	final boolean replaceExisting;
	final GroupInfo info;
	
	GroupInfoSaveQuery(boolean replaceExisting, GroupInfo info) {
		this.replaceExisting = replaceExisting;
		this.info = info;
	}

	@Override
	public Boolean loadValue(DatabaseTableAdapter adapter) {
		return saveGroupInfo(adapter);
	}
	
	public Boolean saveGroupInfo(DatabaseTableAdapter adapter) {
		GroupInfoQuery query = (GroupInfoQuery)adapter;
		// When replaceExisting is set, rows with the same group id are deleted first so the save
		// replaces them. The delete result is ignored, and only the save result is returned.
		if (replaceExisting) {
			query.deleteByGroupId(info.getGroupId());
		}
		return query.saveGroups(Collections.singletonList(info));
	}

}
