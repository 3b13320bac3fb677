/*
 * Table loader that deletes every row of the table the database manager hands it and returns
 * deleteAll's Boolean result as the loaded value.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ContactTableLoader extends LoadableValue {
    final MasterInfoCallback owner;

    ContactTableLoader(MasterInfoCallback cb, Boolean initialValue) {
        super(initialValue);
        this.owner = cb;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter table) {
        return clearAll(table);
    }

    public Boolean clearAll(DatabaseTableAdapter table) {
        return table.deleteAll();
    }
}
