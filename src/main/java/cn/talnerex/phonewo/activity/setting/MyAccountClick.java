/*
 * Click handler on MineAct that opens MyAccountAct through the base activity's startActivityOf. It
 * does nothing while ExtendOnClickListener reports busy.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class MyAccountClick extends ExtendOnClickListener {

    final MineAct activity;

    MyAccountClick(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean isConnected, boolean isLogin, boolean isBusy, View v) {
        if(!isBusy) {
            activity.getBaseAct().startActivityOf(MyAccountAct.class);
        }
    }
}
