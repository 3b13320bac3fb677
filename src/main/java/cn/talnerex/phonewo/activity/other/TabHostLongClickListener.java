/*
 * Long-click handler that does nothing and returns false, leaving the event unconsumed.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class TabHostLongClickListener implements View.OnLongClickListener {
    final TabHostAct activity;

    TabHostLongClickListener(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public boolean onLongClick(View v) {
        return false;
    }
}
