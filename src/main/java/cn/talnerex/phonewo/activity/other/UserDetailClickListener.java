/*
 * Adapter from ExtendOnClickListener that forwards the menu, refresh and avatar flags and the view
 * unchanged to the detail screen's onClick.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class UserDetailClickListener extends ExtendOnClickListener {

    final UserDetailAct act;

    UserDetailClickListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(boolean menu, boolean refresh, boolean avatar, View v) {
        act.onClick(menu, refresh, avatar, v);
    }
}
