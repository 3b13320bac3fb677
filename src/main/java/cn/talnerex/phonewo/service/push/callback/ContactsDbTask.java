/*
 * Loadable handed to DBManager for the TPNContact table. It casts the adapter to ContactDao and
 * applies the contact changes through ContactsInsertCallback inside one transaction.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import java.util.ArrayList;

class ContactsDbTask implements Loadable {

    final ContactsStateHandler handler;
    final ArrayList contacts;

    ContactsDbTask(ContactsStateHandler handler, ArrayList contacts){
        this.handler = handler;
        this.contacts = contacts;
    }

    /**
     * Only the adapter overload does work; this one is a no-op.
     */
    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        final ContactDao contactAdapter = (ContactDao) adapter;
        contactAdapter.runInTransaction(new ContactsInsertCallback(this, contactAdapter));
    }
}
