/*
 * Loadable that removes every row matching int_id from the adapter passed to load, binding the id
 * as a selection argument. There is no cast, so any DatabaseTableAdapter works. The no-argument
 * load does nothing.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class DeleteMessageItemCallback implements Loadable {

    private final PushDispatcher owner;
    private final int intId;

    DeleteMessageItemCallback(PushDispatcher owner,int intId){
        this.owner = owner;
        this.intId = intId;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        adapter.delete("int_id = ?", new String[]{String.valueOf(intId)});
    }

    @Override
    public void load() {
        // no work now
    }
}
