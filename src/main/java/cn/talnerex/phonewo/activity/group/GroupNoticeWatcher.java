/*
 * Watches the group-notice field of CreateGroupAct and, after each edit, rewrites the activity's
 * notice counter label.
 */
package cn.talnerex.phonewo.activity.group;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the notice's length against its limit of 40, e.g. "12/40".
 */
class GroupNoticeWatcher implements TextWatcher {

    final CreateGroupAct activity;

    GroupNoticeWatcher(CreateGroupAct activity) {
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
        // Counts every character, spaces and line breaks included, so "ab c" shows "4/40"; unlike
        // the name, the notice does not gate the confirm button.
        activity.groupNoticeSize.setText(s.length() + "/40");
    }
}
