/*
 * Toggle callback for the find screen whose onToggled ignores the state and does nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

class NoOpFindCallbackTwo implements ToggleCallback {
    final FindAct findAct;

    NoOpFindCallbackTwo(FindAct act) {
        this.findAct = act;
    }

    @Override
    public void onToggled(boolean state) {

    }
}
