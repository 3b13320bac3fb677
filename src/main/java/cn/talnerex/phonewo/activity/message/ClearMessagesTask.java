package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Removes one conversation from three tables, each through its own loadTableInto callback.
 */
class ClearMessagesTask implements Runnable
{
    final DeleteConfirmListener confirmListener;

    ClearMessagesTask(DeleteConfirmListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run()
    {
        // eliminate the TPNMessage
        ServiceClient.getInstance().loadTableInto("TPNMessage", new PrivateMessageClearCallback(this));
        // eliminate TPNMessageTemp
        ServiceClient.getInstance().loadTableInto("TPNMessageTemp", new TempMessageClearCallback(this));
        // eliminate TMessageItem
        ServiceClient.getInstance().loadTableInto("TMessageItem", new MessageItemClearCallback(this));
        // notify MessageAct so that the contents on screen get refreshed
        Bundle data = new Bundle();
        // The refresh is sent right after the three loadTableInto calls are issued. Its timing
        // relative to the deletes depends on loadTableInto.
        data.putSerializable("KEY_CLASS", MessageAct.class);
        MessageDispatcher.getInstance().dispatch(2045, data);
    }
}
