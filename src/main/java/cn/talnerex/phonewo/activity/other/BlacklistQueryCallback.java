/*
 * Receives the friend table from a load request, queries its blacklist rows and passes the cursor
 * to the UI thread to refresh the list.
 */
package cn.talnerex.phonewo.activity.other;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class BlacklistQueryCallback implements Loadable{

    final LoadBlacklistTask parent;

    BlacklistQueryCallback(LoadBlacklistTask parent){
        this.parent = parent;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        // The query runs on whichever thread calls load, and the table must be a FriendTable or
        // the cast fails.
        Cursor cursor = ((FriendTable)table).queryBlacklist();
        parent.act.runOnUiThread(new UpdateAdapterTask(this, cursor));
    }

    @Override
    public void load() {
    }

}
