/*
 * Loadable handed to the contact table at the start of a full sync: with the table adapter it sets
 * the contact sync state to 1, and the no-argument load() clears the shared result flag, which
 * makes startSync abort.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ContactSyncCallback implements Loadable {
    final ContactSyncManager owner;
    final ResultHolder resultFlag;

    ContactSyncCallback(ContactSyncManager owner,ResultHolder resultFlag) {
        this.owner = owner;
        this.resultFlag = resultFlag;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        ((ContactDao) adapter).setSyncState(1);
    }

    @Override
    public void load() {
        resultFlag.success = false;
    }
}
