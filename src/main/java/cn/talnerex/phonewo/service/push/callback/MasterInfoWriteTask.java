/*
 * Writes the current user's MasterInfo into TMasterInfo and stores the value
 * MasterInfoTable.update returns in the shared ResultHolder's count.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MasterInfoWriteTask implements Loadable {

    final ContactsStateHandler handler;
    final ResultHolder result;
    final MasterInfo masterInfo;

    MasterInfoWriteTask(ContactsStateHandler handler, ResultHolder result, MasterInfo info){
        this.handler = handler;
        this.result = result;
        this.masterInfo = info;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        MasterInfoTable table = (MasterInfoTable) adapter;
        // ContactsStateHandler reads this count after its loadTable calls and acts on it only when
        // it is above 0.
        result.count = table.update(masterInfo);
    }
}
