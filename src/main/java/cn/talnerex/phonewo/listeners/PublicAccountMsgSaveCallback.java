package cn.talnerex.phonewo.listeners;

import java.util.ArrayList;

import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.PublicAccountGroupDao;

class PublicAccountMsgSaveCallback implements Loadable {

    final HttpCallbacks owner;
    final ArrayList list;

    PublicAccountMsgSaveCallback(HttpCallbacks owner, ArrayList list){
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        PublicAccountGroupDao groupDao = (PublicAccountGroupDao) table;
        for(int i = 0 ; i < list.size(); i++){
            PublicAccountMessageGroup group = (PublicAccountMessageGroup)list.get(i);
            // An account with more than one unread message first has its rows deleted, so the
            // batch replaces them. A single message is added to the existing rows.
            if(group.getUnread() > 1){
                groupDao.deleteByAccountId(group.getAccountId());
            }
            groupDao.replaceAll(group.getArticles(), false);
            // The top article is inserted separately after the batch.
            groupDao.insert(group.getTopArticle());
        }
    }

	@Override
	public void load() {
	}

}
