package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

/**
 * The adapter must be a MasterInfoTable. The stored row of userId becomes the current login user;
 * with no row the current user stays as it is.
 */
class MasterInfoLoadCallback implements Loadable {
    final TabHostAct activity;
    final int userId;

    MasterInfoLoadCallback(TabHostAct tabHostAct, int userId) {
        this.activity = tabHostAct;
        this.userId = userId;
    }

    public void load() {
    }

    public void load(DatabaseTableAdapter adapter) {
        LoginUserManager.getInstance().setCurrentUser(((MasterInfoTable) adapter).findByUserId(userId));
    }
}
