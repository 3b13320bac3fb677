/*
 * Watches the group-name field of CreateGroupAct and, after each edit, rewrites the activity's
 * counter label and enables or disables its confirm button.
 */
package cn.talnerex.phonewo.activity.group;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the name's length against its limit of 16, e.g. "5/16"; confirming needs a name.
 */
class GroupNameWatcher implements TextWatcher {

    final CreateGroupAct activity;

    GroupNameWatcher(CreateGroupAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts every character, spaces included, so "  ab" shows "4/16".
        activity.groupNameSize.setText(s.length() + "/16");
        // Trimming keeps a name made only of spaces from counting, so "   " leaves the button
        // disabled.
        activity.titleBar.button3.setEnabled(s.toString().trim().length() > 0);
    }
}
