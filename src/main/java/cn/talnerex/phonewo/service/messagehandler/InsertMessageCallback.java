/*
 * Loadable used by ChatSessionEndHandler to insert one prepared message. Only the adapter overload
 * does any work, and it casts the adapter to MessageDao, so it must be given the message table's
 * adapter.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class InsertMessageCallback implements Loadable {
    final ChatSessionEndHandler owner;
    final PNMessage message;

    InsertMessageCallback(ChatSessionEndHandler handler, PNMessage message) {
        this.owner = handler;
        this.message = message;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        ((MessageDao) adapter).insertMessage(this.message);
    }
}
