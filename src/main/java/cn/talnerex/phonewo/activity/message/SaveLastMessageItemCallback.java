/*
 * Rebuilds a chat's conversation entry from the last message that LoadLastMessageCallback left in
 * the shared holder, inserting or updating the entry by group id. When no message was found, it
 * deletes the entry keyed by the task's extra.
 */
package cn.talnerex.phonewo.activity.message;

import android.text.TextUtils;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;

class SaveLastMessageItemCallback implements Loadable {

    final InitMessageTask task;
    final ResultHolder resultHolder;

    SaveLastMessageItemCallback(InitMessageTask task, ResultHolder resultHolder) {
        this.task = task;
        this.resultHolder = resultHolder;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        PNMessage msg = (PNMessage) resultHolder.message;
        MessageItemAdapter messageItemAdapter = (MessageItemAdapter) adapter;
        if (msg != null) {
            ConversationItem item = new ConversationItem();
            // The handler picked for this message fills the new item, so the group id checked
            // below comes only from that fill.
            GroupCommandHandlerBase notifyHandler = GroupCommandHandlerBase.forMessage(msg);
            notifyHandler.fillConversationItem(msg, item);
            // On this path task.content is blank, because InitMessageTask queues this callback
            // only when it is, so the draft is cleared.
            item.setDraft(task.content);
            // An item left with an empty group id is neither inserted nor updated.
            if (!TextUtils.isEmpty(item.getGroupId())) {
                if (messageItemAdapter.findByGroupId(item.getGroupId()) == null) {
                    messageItemAdapter.insert(item);
                } else {
                    messageItemAdapter.update(item);
                }
            }
        } else {
            // With no message left, the entry is removed rather than kept with stale text.
            messageItemAdapter.deleteItem(task.extra);
        }
    }
}
