/*
 * Runs on the UI thread after UserConfigLoadTask has read a config. It hands the config to
 * setUserConfig only if the detail screen is still added.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserConfig;

class UserConfigApplyTask implements Runnable {

    final UserConfigLoadTask loadTask;
    final UserDetailAct act;
    final UserConfig config;

    UserConfigApplyTask(UserConfigLoadTask loadTask, UserDetailAct act, UserConfig config) {
        this.loadTask = loadTask;
        this.act = act;
        this.config = config;
    }

    @Override
    public void run() {
        if (this.act != null && act.isAdded()) {
            act.setUserConfig(config);
        }
    }
}
