/*
 * Deferred database step that, run with an adapter that must be a MessageDao, removes messages by
 * int_id, passed as a decimal string. The no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

final class DeleteTpnMessage implements Loadable {

    DeleteTpnMessage(int i) {
        intId = i;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        ((MessageDao)databasetableadapter).deleteByIntId(String.valueOf(intId));
    }

    final int intId;
}
