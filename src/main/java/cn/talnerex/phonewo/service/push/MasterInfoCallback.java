/*
 * Loadable that looks up the master-info row for one user id and, when a row is found, makes it
 * LoginUserManager's current user. With no row the current user is left as it was, and the
 * no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MasterInfoCallback implements Loadable {
    final PushMessageHandler owner;
    final int masterId;

    MasterInfoCallback(PushMessageHandler handler, int id) {
        this.owner = handler;
        this.masterId = id;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        MasterInfo masterInfo = ((MasterInfoTable) databaseTableAdapter).findByUserId(masterId);
        if (masterInfo != null) {
            LoginUserManager.getInstance().setCurrentUser(masterInfo);
        }
    }

    @Override
    public void load() {

    }
}
