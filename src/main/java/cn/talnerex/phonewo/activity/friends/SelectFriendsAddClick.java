/*
 * On tap, passes the friends selected in SelectFriendsAct's adapter to onFriendsSelected.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import java.util.ArrayList;

class SelectFriendsAddClick implements View.OnClickListener {
    final SelectFriendsAct activity;

    SelectFriendsAddClick(SelectFriendsAct selectfriendsact) {
        activity = selectfriendsact;
    }

    @Override
    public void onClick(View view) {
        // Before the adapter exists an empty list is passed, so onFriendsSelected never gets null
        // from this listener.
        ArrayList arraylist = activity.adapter != null ? activity.adapter.getSelectedFriends() : new ArrayList();
        activity.onFriendsSelected(arraylist);
    }
}
