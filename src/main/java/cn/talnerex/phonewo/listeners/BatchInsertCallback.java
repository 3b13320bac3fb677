/*
 * Writes a list of public-account message groups into the database through the adapter that is
 * passed to load(DatabaseTableAdapter). For each group it first inserts the top article and then
 * hands the group's articles to replaceAll with false. The no-argument load does nothing.
 */
package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.PublicAccountGroupDao;

import java.util.ArrayList;

class BatchInsertCallback implements Loadable {
	
	final HttpCallbacks owner;
	final ArrayList items;
	
	BatchInsertCallback(HttpCallbacks owner, ArrayList items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// The adapter must be a PublicAccountGroupDao. Groups without a top article are skipped
		// entirely.
		PublicAccountGroupDao pagd = (PublicAccountGroupDao)adapter;
		for (int i = 0; i < items.size(); i++) {
			// Elements are cast one at a time. A non-group element throws ClassCastException at
			// that index, after the groups before it have already been written.
			PublicAccountMessageGroup group = (PublicAccountMessageGroup)items.get(i);
			if (group.getTopArticle() != null) {
				pagd.insert(group.getTopArticle());
				pagd.replaceAll(group.getArticles(), false);
			}
		}
	}

	@Override
	public void load() {
		
	}

}
