/*
 * Callback for TPNMessageTemp that deletes rows whose int_id matches the conversation's int id,
 * bound as a string. It calls delete on the base adapter, so it needs no cast.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class TempMessageClearCallback implements Loadable
{
    final ClearMessagesTask task;

    TempMessageClearCallback(ClearMessagesTask task)
    {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        adapter.delete(
                "int_id = ?",
                new String[]{String.valueOf(task.confirmListener.message.getIntId())});
    }

    @Override
    public void load() {}
}
