/*
 * Boolean value loaded from the database that marks a group's config row. loadValue runs against
 * the table adapter it is given. When the group already has a row it sets the dot-tip state to
 * true; otherwise it inserts a new GroupConfig for the group. GroupNoticeSmsHandler reads the
 * outcome through getCurrentValue.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.GroupConfig;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupConfigQuery;
import cn.talnerex.phonewo.service.data.db.GroupConfigTable;

class GroupConfigUpdater extends LoadableValue<Boolean>
{
    final GroupNoticeSmsHandler owner;
    final int groupId;

    GroupConfigUpdater(GroupNoticeSmsHandler owner, Boolean initial, int groupId) {
        super(initial);
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public Boolean loadValue(DatabaseTableAdapter table) {
        return queryConfig(table);
    }

    public Boolean queryConfig(DatabaseTableAdapter table)
    {
        // Both casts require the adapter to be a GroupConfigQuery and a GroupConfigTable; the
        // caller loads it as the "TGroupConfig" table.
        GroupConfigQuery query = (GroupConfigQuery) table;
        if (query.hasGroupId(groupId)) {
            return query.setDotTipState(groupId, true);
        } else {
            return ((GroupConfigTable)table).insertGroupConfig(new GroupConfig(groupId, 1, 0));
        }
    }

}
