/*
 * Table-load callback that looks up the last logged-in user by the id stored under
 * SDKEY_LAST_LOGIN_USER_ID in global storage, with 0 as the default. It then copies that record
 * into the given MasterInfo.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class TabHostLoginCallback implements Loadable {
    final TabHostAct activity;
    final MasterInfo info;

    TabHostLoginCallback(TabHostAct tabHostAct, MasterInfo info2) {
        this.activity = tabHostAct;
        this.info = info2;
    }

    public void load() {
    }

    public void load(DatabaseTableAdapter adapter) {
        MasterInfo user = ((MasterInfoTable) adapter).findByUserId(SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_LAST_LOGIN_USER_ID", 0));
        // When findByUserId returns null, info keeps its previous contents.
        if (user != null) {
            this.info.clone(user);
        }
    }
}
