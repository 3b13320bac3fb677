/*
 * Dialog click handler that keeps the MessageAct and the ConversationItem to delete. Whatever
 * button is reported, it submits a ClearMessagesTask to ThreadManager, and that task reads message
 * back through this listener.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.ThreadManager;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final MessageAct act;
    final ConversationItem message;

    DeleteConfirmListener(MessageAct act, ConversationItem message)
    {
        this.act = act;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // delete the message
        ThreadManager.getInstance().submit(new ClearMessagesTask(this));
    }
}
