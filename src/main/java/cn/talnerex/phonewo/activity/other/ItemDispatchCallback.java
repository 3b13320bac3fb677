/*
 * Loadable that MainAct passes to a table load. Only the load that takes an adapter does any work,
 * and the no-argument load is empty.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class ItemDispatchCallback implements Loadable {
    final MainAct activity;
    /**
     * Passed unchanged to findByUserId as the user id to look up.
     */
    final int index;

    ItemDispatchCallback(MainAct mainAct, int i) {
        activity = mainAct;
        index = i;
    }

    @Override
    public void load() {
    }

    /**
     * The adapter must be a MasterInfoTable. Whatever findByUserId returns for index becomes the
     * current login user.
     */
    @Override
    public void load(DatabaseTableAdapter tableAdapter) {
        MasterInfoTable masterInfoTable = (MasterInfoTable) tableAdapter;
        LoginUserManager.getInstance().setCurrentUser(masterInfoTable.findByUserId(index));
    }
}
