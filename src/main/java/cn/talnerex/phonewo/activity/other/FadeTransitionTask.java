/*
 * Runnable from MainSplashTask that opens TabHostAct and then sets a fade-in/fade-out pair as the
 * pending transition.
 */
package cn.talnerex.phonewo.activity.other;

/**
 * @description: 渐变进入主界面
 */
class FadeTransitionTask implements Runnable {
    final MainSplashTask task;

    FadeTransitionTask(MainSplashTask mainSplashTask) {
        task = mainSplashTask;
    }

    @Override
    public void run() {
        TabHostAct.startWithCheck(task.activity.getActivityContext(), true);
        // Must follow the start call so that the fade applies to this launch and not to a later
        // one.
        task.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
