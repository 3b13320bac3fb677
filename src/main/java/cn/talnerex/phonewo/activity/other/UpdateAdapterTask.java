/*
 * Runs on the UI thread to put a fresh blacklist cursor into the list view.
 */
package cn.talnerex.phonewo.activity.other;

import android.database.Cursor;

class UpdateAdapterTask implements Runnable {

    final BlacklistQueryCallback parent;
    final Cursor cursor;

    UpdateAdapterTask(BlacklistQueryCallback parent, Cursor cursor){
        this.parent = parent;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The first result creates the adapter, and later results go through changeCursor.
        if(parent.parent.act.blacklistListView.getAdapter() == null){
            parent.parent.act.blacklistListView.setAdapter(new BlacklistAdapter(parent.parent.act,parent.parent.act.getActivityContext(),cursor));
        }else{
            ((BlacklistAdapter)parent.parent.act.blacklistListView.getAdapter()).changeCursor(cursor);
        }
    }

}
