/*
 * Inserts one PNMessage through MessageDao when load(adapter) runs; the no-argument load is empty.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class GroupDisbandedMessageWriter implements Loadable {

    final GroupDisbandedHandler owner;
    final PNMessage message;

    GroupDisbandedMessageWriter(GroupDisbandedHandler owner, PNMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The adapter given for TPNMessage must be a MessageDao, or this cast throws
        // ClassCastException.
        MessageDao messageDao = (MessageDao) adapter;
        messageDao.insertMessage(message);
    }
}
