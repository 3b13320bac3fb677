/*
 * Reruns SelectFriendsAct's friend search after each edit of the search field.
 */
package cn.talnerex.phonewo.activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

class SelectFriendsSearchWatcher implements TextWatcher {
    final SelectFriendsAct activity;

    SelectFriendsSearchWatcher(SelectFriendsAct selectfriendsact) {
        activity = selectfriendsact;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made before hasLoaded is true start no search.
        if (activity.hasLoaded)
            activity.searchFriends();
    }
}
