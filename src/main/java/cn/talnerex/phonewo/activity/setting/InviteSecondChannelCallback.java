/*
 * The toggle callback given to the share request in InviteSecondChannelStarter; onToggled ignores
 * its argument and does nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.ToggleCallback;

class InviteSecondChannelCallback implements ToggleCallback {
    final InviteSecondChannelStarter outer;

    InviteSecondChannelCallback(InviteSecondChannelStarter outer) {
        this.outer = outer;
    }

    @Override
    public void onToggled(boolean on) {

    }
}
