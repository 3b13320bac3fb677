/*
 * Callback for TPNMessage that deletes messages by the conversation's group id rather than by its
 * int id, unlike the TMessageItem and TPNMessageTemp clear callbacks. The adapter passed in must
 * be a MessageDao.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PrivateMessageClearCallback implements Loadable
{
    final ClearMessagesTask task;

    PrivateMessageClearCallback(ClearMessagesTask task)
    {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        MessageDao messageDao = (MessageDao)adapter;
        messageDao.deleteByGroupId(task.confirmListener.message.getGroupId());
    }

    @Override
    public void load() {}
}
