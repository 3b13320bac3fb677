/*
 * Clears the local contact table, then broadcasts 1000028 and starts a contact sync with an empty
 * argument, in that order.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.ContactSyncManager;
import cn.talnerex.phonewo.service.push.PushManager;

class MasterInfoCallback implements Runnable {
    final LoginStateCallback owner;

    MasterInfoCallback(LoginStateCallback cb) {
        this.owner = cb;
    }

    @Override
    public void run() {
        DBManager.getInstance().loadTypedTable("TPNContact", new ContactTableLoader(this, false));
        PushManager.getInstance().sendMessage(1000028, null);
        ContactSyncManager.getInstance().startSync("");
    }
}
