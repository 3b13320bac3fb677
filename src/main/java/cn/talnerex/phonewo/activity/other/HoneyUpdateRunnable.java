/*
 * Runs on the UI thread to show the loaded honey amount in MyHoney's goldCountView, converted to
 * text with String.valueOf.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserHoney;

class HoneyUpdateRunnable implements Runnable {
    final HoneyLoadTask task;
    final MyHoney activity;
    final UserHoney honey;

    HoneyUpdateRunnable(HoneyLoadTask honeyLoadTask, MyHoney MyHoney, UserHoney userHoney) {
        task = honeyLoadTask;
        activity = MyHoney;
        honey = userHoney;
    }

    @Override
    public void run() {
        activity.goldCountView.setText(String.valueOf(honey.getHoney()));
    }
}
