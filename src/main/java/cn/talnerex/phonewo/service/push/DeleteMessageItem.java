/*
 * Deferred database step: run with a table adapter, it deletes every row whose int_id equals the
 * given id, bound through a placeholder. The no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

final class DeleteMessageItem implements Loadable {

    DeleteMessageItem(int i) {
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
