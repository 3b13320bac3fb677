/*
 * Updates a group's config when load(adapter) runs. An existing row for the group id gets its
 * dot-apply state set to true, and a missing row is created as GroupConfig(groupId, 0, 1). The
 * no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.model.GroupConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupConfigQuery;
import cn.talnerex.phonewo.service.data.db.GroupConfigTable;

class AdminConfigWriter implements Loadable {

    final AdminAssignedHandler owner;
    final int groupId;

    AdminConfigWriter(AdminAssignedHandler owner, int groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        GroupConfigQuery configQuery = (GroupConfigQuery) adapter;
        if (configQuery.hasGroupId(groupId)) {
            configQuery.setDotApplyState(groupId, true);
        } else {
            // The same adapter is cast a second time, so the adapter given for TGroupConfig must
            // be both a GroupConfigQuery and a GroupConfigTable, or a ClassCastException is
            // thrown.
            GroupConfigTable configTable = (GroupConfigTable) configQuery;
            GroupConfig groupConfig = new GroupConfig(groupId, 0, 1);
            configTable.insertGroupConfig(groupConfig);
        }
    }
}
