/*
 * Loadable that stores one conversation item with an update-or-insert. The insert runs only when
 * update returns a count of zero or less, so an item whose row exists is just updated. The
 * no-argument load is empty.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class MessageItemInsertCallback implements Loadable {
    final PushMessageHandler owner;
    final ConversationItem item;

    MessageItemInsertCallback(PushMessageHandler handler, ConversationItem item) {
        this.owner = handler;
        this.item = item;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        MessageItemAdapter adapter = (MessageItemAdapter) databaseTableAdapter;
        if (adapter.update(item) <= 0) {
            // 更新不到记录则添加
            adapter.insert(item);
        }
    }

    @Override
    public void load() {

    }
}
