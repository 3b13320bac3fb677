package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PublicAccountInfo;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.PublicAccountDao;

/**
 * Sets a conversation item's title to the name of the public account that sent a message group.
 * The account is found by id through the adapter given to load(DatabaseTableAdapter), which must
 * be a PublicAccountDao. The no-argument load does nothing.
 */
class RecordQueryCallback implements Loadable {
	
	final MessageItemSaveCallback owner;
	final PublicAccountMessageGroup item;
	final ConversationItem target;
	
	RecordQueryCallback(MessageItemSaveCallback owner, PublicAccountMessageGroup item, ConversationItem target){
		this.owner = owner;
		this.item = item;
		this.target = target;
	}
	
	@Override
	public void load(DatabaseTableAdapter adapter) {
		// The name is read without a null check, so a record must exist for the group's account
		// id.
		PublicAccountInfo info = ((PublicAccountDao)adapter).findByAccountId(item.getAccountId());						
		target.setTitle(info.getAccountName());
	}

	@Override
	public void load() {
		
	}

}
