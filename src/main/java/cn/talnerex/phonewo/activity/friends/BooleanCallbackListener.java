/*
 * Keeps the GroupInviteQqListener it was built with and takes no action on any toggle; the flag is
 * never read.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

class BooleanCallbackListener implements ToggleCallback {
    final GroupInviteQqListener listener;

    BooleanCallbackListener(GroupInviteQqListener groupinviteqqlistener) {
        this.listener = groupinviteqqlistener;
    }

    @Override
    public void onToggled(boolean flag) {
    }
}
