/*
 * Runs on the MessageDispatcher handler to apply a loaded UserConfig to the detail screen.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserConfig;

class UserConfigUiRunnable implements Runnable {
    final DetailConfigCallback owner;
    final Object activity;
    final UserConfig config;

    UserConfigUiRunnable(DetailConfigCallback callback, Object obj, UserConfig userConfig) {
        owner = callback;
        activity = obj;
        config = userConfig;
    }

    @Override
    public void run() {
        MyUserDeatilAct userDeatilAct = (MyUserDeatilAct) activity;
        // Checked again because the screen may have been removed between posting and running; a
        // removed screen keeps its old config.
        if (userDeatilAct != null && userDeatilAct.isAdded()) {
            userDeatilAct.setUserConfig(config);
        }
    }
}
