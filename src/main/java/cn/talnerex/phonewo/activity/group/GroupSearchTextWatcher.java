/*
 * Text watcher on the search field: after each edit it records in hasInput whether any text is
 * present and rebuilds the root views, so clearing the field sets hasInput false.
 */
package cn.talnerex.phonewo.activity.group;

import android.text.Editable;
import android.text.TextWatcher;

class GroupSearchTextWatcher implements TextWatcher {

    final GroupSearchAct activity;

    GroupSearchTextWatcher(GroupSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.hasInput = editable.length() > 0;
        activity.initRootViews();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }
}
