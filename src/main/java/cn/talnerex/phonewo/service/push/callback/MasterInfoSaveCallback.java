/*
 * Upserts the given master info into its table. An update is tried first, and an insert follows
 * only when the update changes no rows.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MasterInfoSaveCallback implements Loadable {
    final LoginStateCallback owner;
    final MasterInfo info;

    MasterInfoSaveCallback(LoginStateCallback cb, MasterInfo info) {
        this.owner = cb;
        this.info = info;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        MasterInfoTable infoTable = (MasterInfoTable) table;
        // A count of zero or less means no matching row existed yet.
        if (infoTable.update(this.info) <= 0) {
            infoTable.insert(this.info);
        }
    }

    @Override
    public void load() {
    }
}
