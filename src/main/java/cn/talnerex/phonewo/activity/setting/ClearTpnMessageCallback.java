/*
 * Loadable given to loadTableInto for TPNMessage. Its table overload deletes every row, and its
 * no-argument load does nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ClearTpnMessageCallback implements Loadable {

    final ClearMessageTask task;

    ClearTpnMessageCallback(ClearMessageTask task) {
        this.task = task;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter table) {
        table.deleteAll();
    }
}
