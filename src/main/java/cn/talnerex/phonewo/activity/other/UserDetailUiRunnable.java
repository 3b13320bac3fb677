/*
 * UI-thread step of UserDetailLoadTask that passes the fetched config to setUserConfig.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserConfig;

class UserDetailUiRunnable implements Runnable {
    final UserDetailLoadTask task;
    final MyUserDeatilAct activity;
    final UserConfig config;

    UserDetailUiRunnable(UserDetailLoadTask userDetailUiRunnable, MyUserDeatilAct mainAct, UserConfig userConfig) {
        task = userDetailUiRunnable;
        activity = mainAct;
        config = userConfig;
    }

    @Override
    public void run() {
        // Checked again because the screen may have been removed after the task posted this
        // runnable.
        if (activity != null && activity.isAdded()) {
            activity.setUserConfig(config);
        }
    }
}
