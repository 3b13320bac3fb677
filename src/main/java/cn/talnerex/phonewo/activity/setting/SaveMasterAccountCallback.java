/*
 * Loadable that, given the master-info table, finds the row for info's user id and makes it
 * LoginUserManager's current user.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class SaveMasterAccountCallback implements Loadable {

    final MyAccountAct activity;
    final MasterInfo info;

    SaveMasterAccountCallback(MyAccountAct activity, MasterInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter table) {
        // The cast assumes loadTableInto passes a MasterInfoTable, and any other adapter type
        // throws ClassCastException.
        MasterInfoTable masterInfoTable = (MasterInfoTable)table;
        LoginUserManager.getInstance().setCurrentUser(masterInfoTable.findByUserId(info.getUserId()));
    }
}
