/*
 * Second step of a status update. Against the message item table, it finds the conversation item
 * whose group id is the task's intId, as a string, and sets its state to the task's status
 * narrowed to short. When no item matches, nothing is written. A non-MessageItemAdapter adapter
 * makes the cast throw.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class MessageItemStatusCallback implements Loadable {

    private final UpdateStatusRunnable task;

    MessageItemStatusCallback(UpdateStatusRunnable task){
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // update message status
        MessageItemAdapter messageItemAdapter = (MessageItemAdapter)adapter;
        ConversationItem item = messageItemAdapter.findByGroupId(String.valueOf(task.intId));
        if(item != null){
            item.setState((short) task.status);
            messageItemAdapter.update(item);
        }
    }

    @Override
    public void load() {
        // no work now
    }
}
