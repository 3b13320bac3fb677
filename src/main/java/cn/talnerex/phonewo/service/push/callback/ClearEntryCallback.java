/*
 * A Loadable for the message item table: load(adapter) casts the adapter to MessageItemAdapter, so
 * any other adapter type throws, and deletes the item keyed by the id as a string. The no-argument
 * load does nothing.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class ClearEntryCallback implements Loadable {

    private final PushDispatcher owner;
    private final int id;

    ClearEntryCallback(PushDispatcher owner,int id){
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        ((MessageItemAdapter)adapter).deleteItem(String.valueOf(id));
    }

    @Override
    public void load() {
        // no work now
    }
}
