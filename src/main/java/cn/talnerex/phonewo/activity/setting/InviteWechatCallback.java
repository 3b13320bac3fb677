/*
 * The toggle callback given to the share request in InviteWechatStarter; onToggled ignores its
 * argument and does nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.ToggleCallback;

class InviteWechatCallback implements ToggleCallback {
    final InviteWechatStarter outer;

    InviteWechatCallback(InviteWechatStarter outer) {
        this.outer = outer;
    }

    @Override
    public void onToggled(boolean on) {
    }
}
