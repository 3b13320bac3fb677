package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

/**
 * Sets the unread count of the message item with this conversation's int id to 0. The adapter
 * must be a MessageItemAdapter.
 */
class DeleteMessageCallback implements Loadable
{
    final MessageAct act;
    final ConversationItem message;

    DeleteMessageCallback(MessageAct act, ConversationItem message)
    {
        this.act = act;
        this.message = message;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        MessageItemAdapter messageItemAdapter = (MessageItemAdapter)adapter;
        messageItemAdapter.setUnreadCount(
                message.getIntId(), 0);
    }

    @Override
    public void load() {}
}
