/*
 * Forwards a click on a blacklist row's button to the adapter's addListener, with the row view,
 * the row's Friend and the adapter's current mode; setAddListener must have been called first.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.Friend;

class AddButtonClickListener implements View.OnClickListener {

    final Friend friend;
    final BlackListAdapter adapter;
    final View itemView;

    AddButtonClickListener(BlackListAdapter adapter, View itemView, Friend f) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.friend = f;
    }

    @Override
    public void onClick(View v) {
        // The mode is read from the adapter at click time, not when the listener was made.
        adapter.addListener.onClick(itemView, friend, adapter.mode);
    }
}
