/*
 * Loadable that deletes rows whose int_id equals the given id from whichever table adapter it is
 * given. The id is bound as a string argument to the ? placeholder rather than written into the
 * clause.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class DeleteMessageCallback implements Loadable {

    private final PushDispatcher owner;
    private final int intId;

    DeleteMessageCallback(PushDispatcher owner,int intId){
        this.owner = owner;
        this.intId = intId;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        adapter.delete("int_id = ?",
                new String[]{String.valueOf(intId)});
    }

    @Override
    public void load() {
        // no work now
    }
}
