/*
 * Turns each public-account message group into a conversation-list row. The top article gives the
 * content and timestamp, the account id gives the group and int ids, and the unread count rises by
 * one over any existing row. The old row for that group is deleted and the new one inserted, so
 * each account keeps a single row.
 */
package cn.talnerex.phonewo.listeners;

import java.util.ArrayList;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class MessageItemSaveCallback implements Loadable{

    final HttpCallbacks owner;
    final ArrayList list;

    MessageItemSaveCallback(HttpCallbacks owner, ArrayList list){
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        for(int i = 0 ; i < list.size(); i++){
            PublicAccountMessageGroup group = (PublicAccountMessageGroup)list.get(i);
            ConversationItem item = new ConversationItem();
            item.setGroupId(String.valueOf(group.getAccountId()));
            // getTopArticle() must not be null here, or this line throws and the remaining groups
            // are not processed.
            item.setContent(group.getTopArticle().getTitle());
            item.setIntId(group.getAccountId());
            item.setTimeStamp(group.getTopArticle().getInsertDt());
            item.setType(1);

            // Example: an existing row with 3 unread gives 4, and no existing row gives 1.
            ConversationItem itemCondition = ((MessageItemAdapter)table).findByGroupId(String.valueOf(group.getAccountId()));
            if(itemCondition != null){
                item.setUnreadCount(itemCondition.getUnreadCount() + 1);
            }else{
                item.setUnreadCount(1);
            }
            // loadTableInto runs the account lookup at once, so the title is set before the insert.
            ServiceClient.getInstance().loadTableInto("TPublicAccountInfo", new RecordQueryCallback(this, group, item));
            ((MessageItemAdapter)table).deleteItem(item.getGroupId());
            ((MessageItemAdapter)table).insert(item);
        }
    }

	@Override
	public void load() {
	}

}
