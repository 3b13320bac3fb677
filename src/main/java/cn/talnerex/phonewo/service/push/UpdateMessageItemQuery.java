/*
 * Runs against a MessageItemAdapter and returns null in every case. The dispatch task queues it
 * after a single message has been stored.
 */
package cn.talnerex.phonewo.service.push;

import android.text.TextUtils;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Inserts or updates the conversation row keyed by item.getGroupId(), counting one more unread
 * message.
 */
class UpdateMessageItemQuery extends LoadableValue {

    UpdateMessageItemQuery(SmsDispatchTask smsdispatchtask, ConversationItem conversationitem) {
		super();
        task = smsdispatchtask;
        item = conversationitem;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter databasetableadapter) {
        return updateItem(databasetableadapter);
    }

    public Void updateItem(DatabaseTableAdapter databasetableadapter) {
        MessageItemAdapter messageitemadapter = (MessageItemAdapter)databasetableadapter;
        // A conversation with no group id is skipped, so nothing is written or counted.
        if(TextUtils.isEmpty(item.getGroupId()))
            return null;
        ConversationItem conversationitem = messageitemadapter.findByGroupId(item.getGroupId());
        if(conversationitem != null) {
            // The unread count carries over from the stored row; e.g. 4 unread stored becomes 5.
            item.setUnreadCount(1 + conversationitem.getUnreadCount());
            // Stored non-blank pinyin replaces the new item's pinyin; otherwise the new item's own
            // value is saved.
            if(!PinyinUtils.isBlank(conversationitem.getPinyin()))
                item.setPinyin(conversationitem.getPinyin());
            // The new item is written, so fields other than count and pinyin come from the new
            // message.
            messageitemadapter.update(item);
        } else {
            item.setUnreadCount(1);
            messageitemadapter.insert(item);
        }
        return null;
    }

    final ConversationItem item;
    final SmsDispatchTask task;
}
