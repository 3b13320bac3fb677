/*
 * Writes the loaded public-account list into the TPublicAccountInfo table through
 * PublicAccountDao.saveAll with its flag set to true. HttpCallbacks queues it only after a
 * successful load.
 */
package cn.talnerex.phonewo.listeners;

import java.util.ArrayList;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.PublicAccountDao;

class PublicAccountSaveCallback implements Loadable{
    final HttpCallbacks owner;
    final ArrayList list;

    PublicAccountSaveCallback(HttpCallbacks owner, ArrayList list){
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        ((PublicAccountDao)table).saveAll(list, true);
    }

	@Override
	public void load() {
	}
}
