/*
 * Saves one GroupInfo record through GroupInfoQuery.saveGroups when load(adapter) runs; the
 * no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

import java.util.Collections;

class MemberAddedInfoWriter implements Loadable {

    final MemberAddedHandler owner;
    final GroupInfo info;

    MemberAddedInfoWriter(MemberAddedHandler owner, GroupInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        GroupInfoQuery groupInfoQuery = (GroupInfoQuery) adapter;
        // singletonList wraps the one record in an immutable one-element list, so any call that
        // changes that list would throw UnsupportedOperationException.
        groupInfoQuery.saveGroups(Collections.singletonList(info));
    }
}
