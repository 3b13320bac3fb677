/*
 * Asks GroupMessageDao to delete the messages stored under one group id when load(adapter) runs;
 * the no-argument load is empty.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class MemberRemovedMemberDeleter implements Loadable {

    final MemberRemovedHandler owner;
    final int groupId;

    MemberRemovedMemberDeleter(MemberRemovedHandler owner, int groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        GroupMessageDao groupMessageDao = (GroupMessageDao) adapter;
        // The int id becomes its decimal string to match the DAO's string key, e.g. 42 becomes
        // "42".
        groupMessageDao.deleteByGroupId(String.valueOf(groupId));
    }
}
