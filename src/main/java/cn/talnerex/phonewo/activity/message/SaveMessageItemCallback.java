package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

/**
 * Writes the draft into the conversation item keyed by the activity's userId, adding the item
 * when there is none.
 */
class SaveMessageItemCallback implements Loadable {
    final InitMessageTask task;
    SaveMessageItemCallback(InitMessageTask task) {
        this.task = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        MessageItemAdapter messageItemAdapter = (MessageItemAdapter) adapter;
        ConversationItem item = messageItemAdapter
                .findByGroupId(String.valueOf(task.activity.userId));
        // An existing entry only gets its draft replaced. Its title, time and state are kept.
        if (item != null) {
            item.setDraft(task.content);
            messageItemAdapter.update(item);
        } else {
            item = new ConversationItem();
            item.setGroupId(String.valueOf(task.activity.userId));
            item.setDraft(task.content);
            // Time is stored in whole seconds, e.g. 12,345 ms becomes 12.
            item.setTimeStamp((long) (System.currentTimeMillis() / 1000L));
            item.setIntId(task.activity.userId);
            // With no chat user the title is an empty string, never null.
            item.setTitle(task.activity.chatUser == null ? "" : task.activity.chatUser.getName());
            item.setState((short) 0);
            messageItemAdapter.insert(item);
        }
    }
}
