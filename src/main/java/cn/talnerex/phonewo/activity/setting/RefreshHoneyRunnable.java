/*
 * UI-thread step posted by LoadUserHoneyTask when MineAct is not paused. It redraws the gold
 * display through updateGold; the task field is never read.
 */
package cn.talnerex.phonewo.activity.setting;

class RefreshHoneyRunnable implements Runnable {

    final LoadUserHoneyTask task;
    final MineAct activity;

    RefreshHoneyRunnable(LoadUserHoneyTask task, MineAct activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateGold();
    }
}
