/*
 * Click handler that forwards to the search screen's onBackPressed, so the button acts like the
 * system back key.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class GroupSearchBackListener implements View.OnClickListener {

    final GroupSearchAct activity;

    GroupSearchBackListener(GroupSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
