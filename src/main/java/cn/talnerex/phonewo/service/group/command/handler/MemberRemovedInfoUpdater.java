/*
 * Sets one group's relation value to -1 through GroupInfoQuery when load(adapter) runs; the
 * no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

class MemberRemovedInfoUpdater implements Loadable {

    final MemberRemovedHandler owner;
    final int groupId;

    MemberRemovedInfoUpdater(MemberRemovedHandler owner, int groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The adapter given for TGroupInfo must be a GroupInfoQuery, or this cast throws
        // ClassCastException.
        GroupInfoQuery dao = (GroupInfoQuery) adapter;
        dao.setRelation(groupId, -1);
    }
}
