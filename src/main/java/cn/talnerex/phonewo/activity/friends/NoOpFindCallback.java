/*
 * Toggle callback for the find screen whose onToggled ignores the state and does nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

class NoOpFindCallback implements ToggleCallback {
    final FindAct findAct;

    NoOpFindCallback(FindAct act) {
        this.findAct = act;
    }

    @Override
    public void onToggled(boolean state) {

    }
}
