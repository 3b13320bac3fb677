/*
 * Deferred delete of all rows whose int_id matches the id, with the value bound through a
 * placeholder rather than spliced into the SQL. The no-argument load is empty.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

final class DeleteTpnMessageTemp implements Loadable {

    DeleteTpnMessageTemp(int i) {
        intId = i;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        databasetableadapter.delete("int_id = ?", new String[] {
            String.valueOf(intId)
        });
    }

    final int intId;
}
