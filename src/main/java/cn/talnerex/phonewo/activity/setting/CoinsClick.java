/*
 * Click handler on MineAct. Unless ExtendOnClickListener reports busy, it records event "12" and
 * opens MyHoney with the activity's current userHoney, which is the value that LoadUserHoneyTask
 * fills in.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.other.MyHoney;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class CoinsClick extends ExtendOnClickListener {

    final MineAct activity;

    CoinsClick(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean isConnected, boolean isLogin, boolean isBusy, View v) {
        if(!isBusy) {
            PNApplication.recordEvent("12", "赚金币次数");
            MyHoney.start(activity.getActivityContext(), activity.userHoney);
        }
    }
}
