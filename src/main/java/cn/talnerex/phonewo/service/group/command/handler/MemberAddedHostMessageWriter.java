/*
 * Inserts one PNMessage through GroupMessageDao when load(adapter) runs. MemberAddedHandler uses
 * it for the message stored under the group's own id. The no-argument load is empty.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class MemberAddedHostMessageWriter implements Loadable {

    final MemberAddedHandler owner;
    final PNMessage message;

    MemberAddedHostMessageWriter(MemberAddedHandler owner, PNMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The adapter given for TPNMessageGroup must be a GroupMessageDao, or this cast throws
        // ClassCastException.
        GroupMessageDao dao = (GroupMessageDao) adapter;
        dao.insert(message);
    }
}
