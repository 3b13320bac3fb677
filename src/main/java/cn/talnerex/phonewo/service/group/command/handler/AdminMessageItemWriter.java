/*
 * Keeps the conversation item for a notice's group id in step with each new notice. load(adapter)
 * looks up the stored item by the message's group id. If one exists, the new item is updated with
 * one more unread; if none exists, the new item is inserted with one unread. The no-argument load
 * is empty.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class AdminMessageItemWriter implements Loadable {

    final AdminAssignedHandler owner;
    final PNMessage message;
    final ConversationItem memberInfo;

    AdminMessageItemWriter(AdminAssignedHandler owner, PNMessage message, ConversationItem memberInfo) {
        this.owner = owner;
        this.message = message;
        this.memberInfo = memberInfo;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        MessageItemAdapter messageItemAdapter = (MessageItemAdapter) adapter;
        ConversationItem existingItem = messageItemAdapter.findByGroupId(message.getGroupId());
        if (existingItem != null) {
            // The count builds on the stored item, e.g. 3 becomes 4, and the freshly filled item
            // is then the one passed to update.
            memberInfo.setUnreadCount(existingItem.getUnreadCount() + 1);
            messageItemAdapter.update(memberInfo);
        } else {
            memberInfo.setUnreadCount(1);
            messageItemAdapter.insert(memberInfo);
        }
    }
}
