/*
 * Toggle callback for the find screen; its onToggled ignores the given state and runs no code.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

class NoOpFindCallbackThree implements ToggleCallback {
    final FindAct findAct;

    NoOpFindCallbackThree(FindAct act) {
        this.findAct = act;
    }

    @Override
    public void onToggled(boolean state) {

    }
}
